/*
 * Binds the product_bottom_sheet layout to typed fields. The layout is a LinearLayout root holding
 * an inner LinearLayout, a title, a CardView indicator and a RecyclerView. inflate inflates the
 * layout and passes it to bind. bind looks up the four children in order and builds the holder
 * only when all exist, and otherwise throws with the first missing id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class ProductBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout with id bottom, separate from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final CardView indicator;

  /**
   * Found by id under the root; the lookup is generic, so the view must really be a RecyclerView
   * or bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView productRecyclerView;

  private ProductBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull TextView bottomSheetTitle, @NonNull CardView indicator,
      @NonNull RecyclerView productRecyclerView) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomSheetTitle = bottomSheetTitle;
    this.indicator = indicator;
    this.productRecyclerView = productRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params; the view joins the parent below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.product_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBottomSheetBinding bind(@NonNull View rootView) {
    // id names the lookup currently running, so breaking out of the block carries the missing
    // view's id to the error message.
    int id;
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.indicator;
      CardView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.product_recycler_view;
      RecyclerView productRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerView == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs after all four children were found; any other root type
      // throws ClassCastException.
      return new ProductBottomSheetBinding((LinearLayout) rootView, bottom, bottomSheetTitle,
          indicator, productRecyclerView);
    }
    // Converts the id left from the failed lookup, such as product_recycler_view, into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
