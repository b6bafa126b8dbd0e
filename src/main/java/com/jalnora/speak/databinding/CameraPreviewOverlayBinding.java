/*
 * Binds a layout that is inflated straight into a caller-supplied container rather than into a
 * standalone root. inflate adds the layout's views to parent and then binds parent itself, so
 * getRoot returns the caller's container and the five views are searched for beneath it. bind
 * requires the prompt chip, graphic overlay, search button, progress bar and static container, and
 * throws naming the first one missing. No overload creates a detached tree, so a parent is always
 * needed.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.camera.GraphicOverlay;

public final class CameraPreviewOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Chip bottomPromptChip;

  @NonNull
  public final GraphicOverlay cameraPreviewGraphicOverlay;

  @NonNull
  public final ExtendedFloatingActionButton productSearchButton;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final FrameLayout staticOverlayContainer;

  private CameraPreviewOverlayBinding(@NonNull View rootView, @NonNull Chip bottomPromptChip,
      @NonNull GraphicOverlay cameraPreviewGraphicOverlay,
      @NonNull ExtendedFloatingActionButton productSearchButton,
      @NonNull ProgressBar searchProgressBar, @NonNull FrameLayout staticOverlayContainer) {
    this.rootView = rootView;
    this.bottomPromptChip = bottomPromptChip;
    this.cameraPreviewGraphicOverlay = cameraPreviewGraphicOverlay;
    this.productSearchButton = productSearchButton;
    this.searchProgressBar = searchProgressBar;
    this.staticOverlayContainer = staticOverlayContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is checked explicitly because the views are attached to it and then bound through it; a
   * null parent fails here with the message "parent" before any inflation happens.
   */
  @NonNull
  public static CameraPreviewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent; its return value is dropped and
    // bind runs on parent, so any children parent already held are searched for these ids as well.
    inflater.inflate(R.layout.camera_preview_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static CameraPreviewOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_prompt_chip;
      Chip bottomPromptChip = ViewBindings.findChildViewById(rootView, id);
      if (bottomPromptChip == null) {
        break missingId;
      }

      id = R.id.camera_preview_graphic_overlay;
      GraphicOverlay cameraPreviewGraphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewGraphicOverlay == null) {
        break missingId;
      }

      id = R.id.product_search_button;
      ExtendedFloatingActionButton productSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (productSearchButton == null) {
        break missingId;
      }

      id = R.id.search_progress_bar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.static_overlay_container;
      FrameLayout staticOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (staticOverlayContainer == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, so any container type is accepted, unlike
      // bindings whose root type is fixed.
      return new CameraPreviewOverlayBinding(rootView, bottomPromptChip, cameraPreviewGraphicOverlay,
          productSearchButton, searchProgressBar, staticOverlayContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
