/*
 * Binds the layout_small_native_ad layout to fields for its advertiser and headline texts,
 * call-to-action button and logo image. The layout's root is itself a NativeAdView. inflate
 * inflates the layout and passes the root to bind. bind looks up the four children in order and
 * either returns a holder with all of them or throws, naming the first missing id. Because the
 * root is the ad container, getRoot hands it back directly, with no wrapping card.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalnora.speak.R;

public final class LayoutSmallNativeAdBinding implements ViewBinding {
  /**
   * Typed as NativeAdView, so getRoot() returns the ad container with no cast needed by callers.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView contentadAdvertiser;

  @NonNull
  public final Button contentadCallToAction;

  @NonNull
  public final TextView contentadHeadline;

  @NonNull
  public final ImageView contentadLogo;

  private LayoutSmallNativeAdBinding(@NonNull NativeAdView rootView,
      @NonNull TextView contentadAdvertiser, @NonNull Button contentadCallToAction,
      @NonNull TextView contentadHeadline, @NonNull ImageView contentadLogo) {
    this.rootView = rootView;
    this.contentadAdvertiser = contentadAdvertiser;
    this.contentadCallToAction = contentadCallToAction;
    this.contentadHeadline = contentadHeadline;
    this.contentadLogo = contentadLogo;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmallNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmallNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.layout_small_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmallNativeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first null leaves the block with id set to that
      // view's id.
      id = R.id.contentad_advertiser;
      TextView contentadAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (contentadAdvertiser == null) {
        break missingId;
      }

      id = R.id.contentad_call_to_action;
      Button contentadCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (contentadCallToAction == null) {
        break missingId;
      }

      id = R.id.contentad_headline;
      TextView contentadHeadline = ViewBindings.findChildViewById(rootView, id);
      if (contentadHeadline == null) {
        break missingId;
      }

      id = R.id.contentad_logo;
      ImageView contentadLogo = ViewBindings.findChildViewById(rootView, id);
      if (contentadLogo == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top element is a NativeAdView; it happens after all
      // four children are found.
      return new LayoutSmallNativeAdBinding((NativeAdView) rootView, contentadAdvertiser,
          contentadCallToAction, contentadHeadline, contentadLogo);
    }
    // Produces a message such as "Missing required view with ID: " followed by the
    // package:id/contentad_logo name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
