/*
 * Binds the document toolbar's views to its LinearLayout root. Either inflate overload inflates
 * the layout without attaching, optionally adds it to the parent, then calls bind; a layout that
 * includes this toolbar reaches it through bind on the included root instead, as
 * ActivityCameraBinding does. bind returns a binding only when all three lookups succeed, and
 * otherwise throws.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

/**
 * Binding for R.layout.content_toolbar_document, the back/title/no-ads toolbar that other layouts
 * include; its root must be a LinearLayout.
 */
public final class ContentToolbarDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView noAds;

  @NonNull
  public final TextView title;

  private ContentToolbarDocumentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView noAds, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.noAds = noAds;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentToolbarDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentToolbarDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false keeps the root unattached while its layout params
    // still come from the parent.
    View root = inflater.inflate(R.layout.content_toolbar_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentToolbarDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // When included, rootView is the include's root, so the lookups stay inside the toolbar.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the views below rootView, not rootView itself.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.noAds;
      ImageView noAds = ViewBindings.findChildViewById(rootView, id);
      if (noAds == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is some other view type, even
      // after all three children were found.
      return new ContentToolbarDocumentBinding((LinearLayout) rootView, back, noAds, title);
    }
    // getResourceName gives the id's full resource name, which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
