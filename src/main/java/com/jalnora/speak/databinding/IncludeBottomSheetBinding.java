/*
 * Binds the sheet's heading text and list to a LinearLayout root. inflate builds the layout
 * unattached, adds it to a parent only when asked, and hands the root to bind; bind looks up both
 * children by id and returns a binding or throws naming the first id it could not find. The
 * RecyclerView is kept as found, with no adapter or layout manager set here.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

/**
 * Binding for R.layout.include_bottom_sheet, the object matches sheet; its root must be a
 * LinearLayout.
 */
public final class IncludeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView matchFound;

  @NonNull
  public final RecyclerView recyclerView;

  private IncludeBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView matchFound,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.matchFound = matchFound;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params while leaving the
    // add to the next step.
    View root = inflater.inflate(R.layout.include_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.matchFound;
      TextView matchFound = ViewBindings.findChildViewById(rootView, id);
      if (matchFound == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // This lookup is only reached once matchFound exists, so with both views missing the message
      // names matchFound.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new IncludeBottomSheetBinding((LinearLayout) rootView, matchFound, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
