/*
 * Wraps an inflated activity_native_lang layout in an object whose final fields point at eight of
 * its child views, one of them held as a nested ContentToolbarDocumentBinding. Both inflate
 * overloads create the view tree and then call bind, and bind can also be used on its own with an
 * existing tree. bind looks up each required id in a fixed order. It either builds the object or
 * throws, naming the first id it could not find.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class ActivityNativeLangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchView etSearch;

  @NonNull
  public final LinearLayout layoutViewAdd;

  @NonNull
  public final RecyclerView rvLang;

  @NonNull
  public final RecyclerView rvRecent;

  /**
   * Holds the binding that ContentToolbarDocumentBinding.bind produced for the view with id
   * toolbar2, not that view itself.
   */
  @NonNull
  public final ContentToolbarDocumentBinding toolbar2;

  @NonNull
  public final RelativeLayout toolbarBox;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvRecent;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ActivityNativeLangBinding(@NonNull RelativeLayout rootView, @NonNull SearchView etSearch,
      @NonNull LinearLayout layoutViewAdd, @NonNull RecyclerView rvLang,
      @NonNull RecyclerView rvRecent, @NonNull ContentToolbarDocumentBinding toolbar2,
      @NonNull RelativeLayout toolbarBox, @NonNull TextView tvAll, @NonNull TextView tvRecent) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.layoutViewAdd = layoutViewAdd;
    this.rvLang = rvLang;
    this.rvRecent = rvRecent;
    this.toolbar2 = toolbar2;
    this.toolbarBox = toolbarBox;
    this.tvAll = tvAll;
    this.tvRecent = tvRecent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNativeLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies its layout parameters; attaching happens below instead.
    View root = inflater.inflate(R.layout.activity_native_lang, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeLangBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block to the shared throw, so reaching the
    // return means all eight lookups succeeded.
    missingId: {
      id = R.id.et_search;
      SearchView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutViewAdd;
      LinearLayout layoutViewAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewAdd == null) {
        break missingId;
      }

      id = R.id.rv_lang;
      RecyclerView rvLang = ViewBindings.findChildViewById(rootView, id);
      if (rvLang == null) {
        break missingId;
      }

      id = R.id.rv_recent;
      RecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      View toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a found view.
      ContentToolbarDocumentBinding binding_toolbar2 = ContentToolbarDocumentBinding.bind(toolbar2);

      id = R.id.toolbar_box;
      RelativeLayout toolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBox == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_recent;
      TextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root fails here with
      // ClassCastException.
      return new ActivityNativeLangBinding((RelativeLayout) rootView, etSearch, layoutViewAdd,
          rvLang, rvRecent, binding_toolbar2, toolbarBox, tvAll, tvRecent);
    }
    // Turns the numeric id left by the failed step into its full resource name, of the form
    // package:id/tv_recent, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
