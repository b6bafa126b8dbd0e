/*
 * Gives typed access to the single image of the item_prem layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout and delegate to bind. bind requires
 * the img_item child and otherwise throws with that id's resource name.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class ItemPremBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgItem;

  private ItemPremBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgItem) {
    this.rootView = rootView;
    this.imgItem = imgItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params; the view is added to it below just when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_prem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      // Reached only once img_item was found; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new ItemPremBinding((ConstraintLayout) rootView, imgItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
