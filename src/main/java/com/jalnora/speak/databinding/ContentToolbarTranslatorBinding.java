/*
 * Binds the translator toolbar's four views to its LinearLayout root. inflate builds the layout
 * and defers to bind; bind, also reached directly with an included root, checks each id in turn
 * and either constructs the binding from the found views or throws a NullPointerException whose
 * message holds the missing id's resource name. The fields are final and set once in the private
 * constructor, so a binding always refers to one fixed view tree.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

/**
 * Binding for R.layout.content_toolbar_translator, included by activity_translator as include5;
 * its root must be a LinearLayout.
 */
public final class ContentToolbarTranslatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageButton listenText;

  @NonNull
  public final ImageView noAds;

  @NonNull
  public final TextView title;

  private ContentToolbarTranslatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull ImageButton listenText, @NonNull ImageView noAds,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.listenText = listenText;
    this.noAds = noAds;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentToolbarTranslatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentToolbarTranslatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here, with the optional add below, means both overloads end in the same bind
    // call on a root that is either unattached or just added.
    View root = inflater.inflate(R.layout.content_toolbar_translator, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails on this addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentToolbarTranslatorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field order; when several views are missing, only the first is reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.listenText;
      // The result is cast to ImageButton on assignment, so a view with this id but of another
      // class throws ClassCastException instead of taking the missing-view path.
      ImageButton listenText = ViewBindings.findChildViewById(rootView, id);
      if (listenText == null) {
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

      // Constructor arguments follow field order; back and noAds are both ImageView, so swapping
      // them would still compile.
      return new ContentToolbarTranslatorBinding((LinearLayout) rootView, back, listenText,
          noAds, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
