/*
 * Wraps an inflated activity_premium layout in an object whose final fields point at nine child
 * views, including a TableLayout and a plain View, with no nested bindings. inflate creates the
 * tree and passes its root to bind, which can also be used on an existing tree. bind checks each
 * id in a fixed order. It either returns the filled object or throws, naming the first id missing.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class ActivityPremiumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLinear;

  @NonNull
  public final LinearLayout buyPremium;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView imageView3;

  /**
   * Typed as TableLayout, so the view with id linear must be a TableLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TableLayout linear;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final TextView pricePremium;

  /**
   * Declared as plain View, so any view type with id view2 satisfies the lookup.
   */
  @NonNull
  public final View view2;

  /**
   * Private; only bind calls it, with views that each passed a null check.
   */
  private ActivityPremiumBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bottomLinear, @NonNull LinearLayout buyPremium,
      @NonNull ImageView icon1, @NonNull ImageView imageView3, @NonNull TableLayout linear,
      @NonNull LinearLayout mainLinear, @NonNull TextView pricePremium, @NonNull View view2) {
    this.rootView = rootView;
    this.back = back;
    this.bottomLinear = bottomLinear;
    this.buyPremium = buyPremium;
    this.icon1 = icon1;
    this.imageView3 = imageView3;
    this.linear = linear;
    this.mainLinear = mainLinear;
    this.pricePremium = pricePremium;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first null: the break skips every later id and goes straight to the
    // throw.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomLinear;
      LinearLayout bottomLinear = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinear == null) {
        break missingId;
      }

      id = R.id.buyPremium;
      LinearLayout buyPremium = ViewBindings.findChildViewById(rootView, id);
      if (buyPremium == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.linear;
      TableLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.mainLinear;
      LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = R.id.pricePremium;
      TextView pricePremium = ViewBindings.findChildViewById(rootView, id);
      if (pricePremium == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout.
      return new ActivityPremiumBinding((RelativeLayout) rootView, back, bottomLinear, buyPremium,
          icon1, imageView3, linear, mainLinear, pricePremium, view2);
    }
    // For example, if only pricePremium is missing, the seven ids before it are found, id is
    // R.id.pricePremium, and the message ends with a name of the form package:id/pricePremium.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
