/*
 * Binds the splash screen layout: inflate builds the view tree and hands it to bind, which looks
 * up the loader image and the two title texts by id. The private constructor then stores them
 * together with the RelativeLayout root. A binding object exists only when all three views are
 * found; otherwise bind throws, naming the first missing id.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loader;

  @NonNull
  public final TextView splashTitle;

  @NonNull
  public final TextView splashTitle2;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView loader,
      @NonNull TextView splashTitle, @NonNull TextView splashTitle2) {
    this.rootView = rootView;
    this.loader = loader;
    this.splashTitle = splashTitle;
    this.splashTitle2 = splashTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true, so inflate returns the
    // layout's own root rather than parent; passing parent still lets the root's layout params
    // resolve, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loader;
      ImageView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.splashTitle;
      TextView splashTitle = ViewBindings.findChildViewById(rootView, id);
      if (splashTitle == null) {
        break missingId;
      }

      id = R.id.splashTitle2;
      TextView splashTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (splashTitle2 == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; any other root type throws ClassCastException
      // here, after all three lookups have succeeded.
      return new ActivitySplashBinding((RelativeLayout) rootView, loader, splashTitle,
          splashTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
