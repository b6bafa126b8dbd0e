package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.jalnora.speak.R;

/**
 * Binding for R.layout.activity_camera, whose root must be a LinearLayout; the toolbar include is
 * held as its own ContentToolbarDocumentBinding.
 */
public final class ActivityCameraBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so a layout whose root is another type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  /**
   * This is a nested binding, not a view; its own getRoot() is the included toolbar's root.
   */
  @NonNull
  public final ContentToolbarDocumentBinding include4;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton rotateBtn;

  @NonNull
  public final ImageButton saveBtn;

  private ActivityCameraBinding(@NonNull LinearLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull ContentToolbarDocumentBinding include4,
      @NonNull ProgressBar progressBar, @NonNull ImageButton rotateBtn,
      @NonNull ImageButton saveBtn) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.include4 = include4;
    this.progressBar = progressBar;
    this.rotateBtn = rotateBtn;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is returned unattached.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params still apply; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Every view is required; lookups run in field order and the first missing one is reported.
    missingId: {
      id = R.id.cropImageView;
      // The lookup's type is inferred from the variable, so a view of another class under this id
      // throws ClassCastException here.
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      // The id sits on the include tag, so this lookup finds the included toolbar's root.
      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // A toolbar child missing inside the include is reported by the nested bind, under its own
      // id.
      ContentToolbarDocumentBinding binding_include4 = ContentToolbarDocumentBinding.bind(include4);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rotateBtn;
      ImageButton rotateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rotateBtn == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      ImageButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The two buttons share a type, so a swap here would compile but bind the wrong view.
      return new ActivityCameraBinding((LinearLayout) rootView, cropImageView, binding_include4,
          progressBar, rotateBtn, saveBtn);
    }
    // The message names only the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
