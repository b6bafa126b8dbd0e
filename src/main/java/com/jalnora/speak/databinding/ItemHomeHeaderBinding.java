/*
 * Holds typed references to the views of the item_home_header layout. Its root is a CardView
 * containing a RelativeLayout, two title texts, an image and an ad label. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up each required child by id and
 * builds the holder, and a caller with an already inflated view can call bind directly. Every
 * field is final and set once in the private constructor, so a holder exists only after all five
 * children were found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class ItemHomeHeaderBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed through getRoot as a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final TextView homeAd;

  @NonNull
  public final ImageView homeImage;

  @NonNull
  public final TextView homeSubTitle;

  @NonNull
  public final TextView homeTitle;

  private ItemHomeHeaderBinding(@NonNull CardView rootView, @NonNull RelativeLayout cardView,
      @NonNull TextView homeAd, @NonNull ImageView homeImage, @NonNull TextView homeSubTitle,
      @NonNull TextView homeTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.homeAd = homeAd;
    this.homeImage = homeImage;
    this.homeSubTitle = homeSubTitle;
    this.homeTitle = homeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes get no container to build params from
    // and the view is never attached; the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets layout params built for that
    // parent, then attaches by hand only when asked; attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup returns null and the block is left,
    // the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.cardView;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.homeAd;
      TextView homeAd = ViewBindings.findChildViewById(rootView, id);
      if (homeAd == null) {
        break missingId;
      }

      id = R.id.homeImage;
      ImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.homeSubTitle;
      TextView homeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeSubTitle == null) {
        break missingId;
      }

      id = R.id.homeTitle;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView and runs only after every child was found;
      // any other root type throws ClassCastException here.
      return new ItemHomeHeaderBinding((CardView) rootView, cardView, homeAd, homeImage,
          homeSubTitle, homeTitle);
    }
    // Turns the numeric id into its package:id/name form, for example ending in id/homeAd, for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
