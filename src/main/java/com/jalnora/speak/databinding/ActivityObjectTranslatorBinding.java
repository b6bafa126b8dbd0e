/*
 * Wraps an inflated activity_object_translator layout in an object whose final fields point at
 * eleven child views. They include a CameraSourcePreview, a BottomSheetScrimView, the view with id
 * bottom_sheet wrapped in a nested ProductBottomSheetBinding, and plain widgets. inflate builds
 * the tree from the layout resource and hands its root to bind, and bind alone serves a tree that
 * already exists. bind checks each required id in a fixed order and builds the object only when
 * all are present. Otherwise it throws with the name of the first missing id.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.camera.CameraSourcePreview;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.utils.BottomSheetScrimView;

public final class ActivityObjectTranslatorBinding implements ViewBinding {
  /**
   * The CoordinatorLayout at the top of the tree; it is the view passed to bind, not one of the
   * looked-up children.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the bottom_sheet view, created inside bind before any other lookup runs.
   */
  @NonNull
  public final ProductBottomSheetBinding bottomSheet;

  @NonNull
  public final BottomSheetScrimView bottomSheetScrimView;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ImageView changeLanguage;

  @NonNull
  public final ConstraintLayout divider;

  @NonNull
  public final LinearLayout firstLangLayout;

  @NonNull
  public final TextView firstLangText;

  @NonNull
  public final LinearLayout secondLangLayout;

  @NonNull
  public final TextView secondLangText;

  @NonNull
  public final CardView shadowView2;

  /**
   * Private: bind is the only caller, and it passes views that each passed a null check.
   */
  private ActivityObjectTranslatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProductBottomSheetBinding bottomSheet,
      @NonNull BottomSheetScrimView bottomSheetScrimView,
      @NonNull CameraSourcePreview cameraPreview, @NonNull CardView cardView3,
      @NonNull ImageView changeLanguage, @NonNull ConstraintLayout divider,
      @NonNull LinearLayout firstLangLayout, @NonNull TextView firstLangText,
      @NonNull LinearLayout secondLangLayout, @NonNull TextView secondLangText,
      @NonNull CardView shadowView2) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetScrimView = bottomSheetScrimView;
    this.cameraPreview = cameraPreview;
    this.cardView3 = cardView3;
    this.changeLanguage = changeLanguage;
    this.divider = divider;
    this.firstLangLayout = firstLangLayout;
    this.firstLangText = firstLangText;
    this.secondLangLayout = secondLangLayout;
    this.secondLangText = secondLangText;
    this.shadowView2 = shadowView2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityObjectTranslatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityObjectTranslatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so bind always sees the
    // layout's own root rather than the parent, which LayoutInflater returns when asked to attach.
    View root = inflater.inflate(R.layout.activity_object_translator, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityObjectTranslatorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in statement order; the first null breaks out to the throw after this block, so
    // later ids are never checked.
    missingId: {
      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // Built as soon as the bottom_sheet view is found, before the remaining ten lookups.
      ProductBottomSheetBinding binding_bottomSheet = ProductBottomSheetBinding.bind(bottomSheet);

      id = R.id.bottom_sheet_scrim_view;
      BottomSheetScrimView bottomSheetScrimView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScrimView == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      // findChildViewById's generic result is cast to the declared type here, so a view with this
      // id but of another type fails with ClassCastException rather than returning null.
      CameraSourcePreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.changeLanguage;
      ImageView changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.divider;
      ConstraintLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.firstLangLayout;
      LinearLayout firstLangLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLangLayout == null) {
        break missingId;
      }

      id = R.id.firstLangText;
      TextView firstLangText = ViewBindings.findChildViewById(rootView, id);
      if (firstLangText == null) {
        break missingId;
      }

      id = R.id.secondLangLayout;
      LinearLayout secondLangLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLangLayout == null) {
        break missingId;
      }

      id = R.id.secondLangText;
      TextView secondLangText = ViewBindings.findChildViewById(rootView, id);
      if (secondLangText == null) {
        break missingId;
      }

      id = R.id.shadowView2;
      CardView shadowView2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowView2 == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout.
      return new ActivityObjectTranslatorBinding((CoordinatorLayout) rootView, binding_bottomSheet,
          bottomSheetScrimView, cameraPreview, cardView3, changeLanguage, divider, firstLangLayout,
          firstLangText, secondLangLayout, secondLangText, shadowView2);
    }
    // Example: if only shadowView2 is missing, all earlier lookups pass, id is R.id.shadowView2
    // here, and the message ends with a name of the form package:id/shadowView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
