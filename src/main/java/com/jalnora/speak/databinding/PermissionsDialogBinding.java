/*
 * Holds typed references to the permissions_dialog layout. Its LinearLayout root contains two
 * RelativeLayout areas with camera and gallery ids, three images and a title text. Calls go
 * inflate then bind. bind resolves six children in the order btn_camera, btn_gallery, galImage,
 * homeImage, homeTitle, img_close. It constructs the holder only once all of them are found, and
 * otherwise throws naming the first missing id.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class PermissionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so the view with id btn_camera must be a RelativeLayout or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnCamera;

  @NonNull
  public final RelativeLayout btnGallery;

  @NonNull
  public final ImageView galImage;

  @NonNull
  public final ImageView homeImage;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final ImageView imgClose;

  private PermissionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnCamera, @NonNull RelativeLayout btnGallery,
      @NonNull ImageView galImage, @NonNull ImageView homeImage, @NonNull TextView homeTitle,
      @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.galImage = galImage;
    this.homeImage = homeImage;
    this.homeTitle = homeTitle;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is neither given container layout params nor attached; the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.permissions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsDialogBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so a missing homeTitle, for example, leaves id as
    // homeTitle and the message names it.
    int id;
    missingId: {
      id = R.id.btn_camera;
      RelativeLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      RelativeLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.galImage;
      ImageView galImage = ViewBindings.findChildViewById(rootView, id);
      if (galImage == null) {
        break missingId;
      }

      id = R.id.homeImage;
      ImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.homeTitle;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after all six lookups succeeded.
      return new PermissionsDialogBinding((LinearLayout) rootView, btnCamera, btnGallery, galImage,
          homeImage, homeTitle, imgClose);
    }
    // getResourceName converts the failed id into its package:id/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
