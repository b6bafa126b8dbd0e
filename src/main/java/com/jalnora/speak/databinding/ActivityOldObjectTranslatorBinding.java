/*
 * Wraps an inflated activity_old_object_translator layout in an object whose final fields point at
 * twelve child views. These are a CameraX PreviewView, a GraphicOverlay, a ShadowLayout, plain
 * widgets, and two included subtrees held as nested IncludeBottomSheetBinding and
 * ContentToolbarDocumentBinding objects. inflate creates the tree and passes its root to bind,
 * which can also be called alone on an existing tree. bind checks each id in a fixed order. It
 * either returns the filled object or throws, naming the first id it could not find.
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
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.GraphicOverlay;

import net.orandja.shadowlayout.ShadowLayout;

public final class ActivityOldObjectTranslatorBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the tree, reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same id bottom_sheet is wrapped as ProductBottomSheetBinding in
   * ActivityObjectTranslatorBinding; here it is an IncludeBottomSheetBinding.
   */
  @NonNull
  public final IncludeBottomSheetBinding bottomSheet;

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
  public final GraphicOverlay graphicOverlay;

  /**
   * Nested binding for the include4 view; the same ContentToolbarDocumentBinding type backs
   * toolbar2 in ActivityNativeLangBinding.
   */
  @NonNull
  public final ContentToolbarDocumentBinding include4;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final LinearLayout secondLangLayout;

  @NonNull
  public final TextView secondLangText;

  @NonNull
  public final ShadowLayout shadowView2;

  /**
   * Private, so only bind builds instances, and only once all twelve views and both nested
   * bindings exist.
   */
  private ActivityOldObjectTranslatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeBottomSheetBinding bottomSheet, @NonNull CardView cardView3,
      @NonNull ImageView changeLanguage, @NonNull ConstraintLayout divider,
      @NonNull LinearLayout firstLangLayout, @NonNull TextView firstLangText,
      @NonNull GraphicOverlay graphicOverlay, @NonNull ContentToolbarDocumentBinding include4,
      @NonNull PreviewView previewView, @NonNull LinearLayout secondLangLayout,
      @NonNull TextView secondLangText, @NonNull ShadowLayout shadowView2) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cardView3 = cardView3;
    this.changeLanguage = changeLanguage;
    this.divider = divider;
    this.firstLangLayout = firstLangLayout;
    this.firstLangText = firstLangText;
    this.graphicOverlay = graphicOverlay;
    this.include4 = include4;
    this.previewView = previewView;
    this.secondLangLayout = secondLangLayout;
    this.secondLangText = secondLangText;
    this.shadowView2 = shadowView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldObjectTranslatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldObjectTranslatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here; asking LayoutInflater to attach would make it return the parent instead
    // of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_old_object_translator, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldObjectTranslatorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup jumps to the shared throw after this block, leaving id set to the view
    // that was missing.
    missingId: {
      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // Built right after its view is found; if a later id is missing, this binding is dropped
      // along with everything else.
      IncludeBottomSheetBinding binding_bottomSheet = IncludeBottomSheetBinding.bind(bottomSheet);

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

      id = R.id.graphic_overlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.include4;
      // Kept as plain View because only ContentToolbarDocumentBinding.bind uses it; the field
      // stores that binding, not the view.
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      ContentToolbarDocumentBinding binding_include4 = ContentToolbarDocumentBinding.bind(include4);

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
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
      ShadowLayout shadowView2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowView2 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ActivityOldObjectTranslatorBinding((ConstraintLayout) rootView, binding_bottomSheet,
          cardView3, changeLanguage, divider, firstLangLayout, firstLangText, graphicOverlay,
          binding_include4, previewView, secondLangLayout, secondLangText, shadowView2);
    }
    // For example, if previewView is absent while the eight ids before it are found, id equals
    // R.id.previewView here, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
