/*
 * Wraps an inflated activity_onboarding layout in an object whose final fields point at eight
 * child views, among them a ViewPager2, an IndicatorView and a Guideline, with no nested bindings.
 * inflate creates the tree and passes its root to bind. bind checks each id in a fixed order and
 * either returns the object or throws, naming the first missing one.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnora.speak.R;
import com.zhpan.indicator.IndicatorView;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBox;

  @NonNull
  public final Button btnCont;

  /**
   * A Guideline is a view too, so it is found and null-checked like the others even though it
   * draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final TextView premTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBox, @NonNull Button btnCont, @NonNull Guideline guideline,
      @NonNull ImageView imgClose, @NonNull IndicatorView indicatorView,
      @NonNull TextView premTitle, @NonNull TextView tvPrice, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBox = bottomBox;
    this.btnCont = btnCont;
    this.guideline = guideline;
    this.imgClose = imgClose;
    this.indicatorView = indicatorView;
    this.premTitle = premTitle;
    this.tvPrice = tvPrice;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received and cast.
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns the layout root, not parent; attaching, if
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    // parent must be non-null in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block lets all eight null checks share one throw; id keeps the last id tried,
    // which is the missing one.
    missingId: {
      id = R.id.bottom_box;
      LinearLayout bottomBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomBox == null) {
        break missingId;
      }

      id = R.id.btn_cont;
      Button btnCont = ViewBindings.findChildViewById(rootView, id);
      if (btnCont == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.prem_title;
      TextView premTitle = ViewBindings.findChildViewById(rootView, id);
      if (premTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, bottomBox, btnCont,
          guideline, imgClose, indicatorView, premTitle, tvPrice, viewPager);
    }
    // Example: with btn_cont absent, the check after bottom_box fails, id is R.id.btn_cont, and
    // the message ends with a name of the form package:id/btn_cont.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
