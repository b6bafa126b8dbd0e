/*
 * Binds the lang_item layout to typed fields: a CardView holding a circular flag image, two text
 * views and an inner LinearLayout. inflate creates the view and delegates to bind. bind looks up
 * the children in a fixed order: flag_img, item_input, item_result, menu_item_card_view. The first
 * absent one stops the lookups and its resource name goes into the thrown exception; otherwise the
 * holder is built with every field set.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LangItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleImageView flagImg;

  /**
   * Refers to the same CardView as rootView, taken from the root rather than found among its
   * children.
   */
  @NonNull
  public final CardView itemCard;

  @NonNull
  public final TextView itemInput;

  @NonNull
  public final TextView itemResult;

  @NonNull
  public final LinearLayout menuItemCardView;

  private LangItemBinding(@NonNull CardView rootView, @NonNull CircleImageView flagImg,
      @NonNull CardView itemCard, @NonNull TextView itemInput, @NonNull TextView itemResult,
      @NonNull LinearLayout menuItemCardView) {
    this.rootView = rootView;
    this.flagImg = flagImg;
    this.itemCard = itemCard;
    this.itemInput = itemInput;
    this.itemResult = itemResult;
    this.menuItemCardView = menuItemCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lang_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flag_img;
      CircleImageView flagImg = ViewBindings.findChildViewById(rootView, id);
      if (flagImg == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so the item card is the root cast to CardView; a
      // non-CardView root throws ClassCastException here, before the remaining lookups run.
      CardView itemCard = (CardView) rootView;

      id = R.id.item_input;
      TextView itemInput = ViewBindings.findChildViewById(rootView, id);
      if (itemInput == null) {
        break missingId;
      }

      id = R.id.item_result;
      TextView itemResult = ViewBindings.findChildViewById(rootView, id);
      if (itemResult == null) {
        break missingId;
      }

      id = R.id.menu_item_card_view;
      LinearLayout menuItemCardView = ViewBindings.findChildViewById(rootView, id);
      if (menuItemCardView == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and itemCard point at one
      // object.
      return new LangItemBinding((CardView) rootView, flagImg, itemCard, itemInput, itemResult,
          menuItemCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
