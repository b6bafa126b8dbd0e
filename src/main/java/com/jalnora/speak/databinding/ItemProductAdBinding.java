/*
 * Wraps the item_product_ad layout, a CardView root with one FrameLayout child found by the id
 * frameLayout. Calls go inflate then bind. bind throws a NullPointerException naming the id if the
 * child is not found, so a returned holder always has a non-null frameLayout.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class ItemProductAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found by id among the card's descendants, not the card itself; never null once bind returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  private ItemProductAdBinding(@NonNull CardView rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into params, so the caller
    // sizes and attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root must be a CardView; the cast runs after the FrameLayout lookup succeeded.
      return new ItemProductAdBinding((CardView) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
