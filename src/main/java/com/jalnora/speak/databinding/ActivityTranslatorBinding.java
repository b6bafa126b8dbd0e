/*
 * Holds typed references to the views of the translator screen layout, so callers use fields
 * instead of repeated id lookups. inflate creates the layout tree and passes it to bind. bind
 * finds each view by id, wraps the included toolbar in its own binding object, and calls the
 * private constructor only when every required view exists. The ad box is the one view allowed to
 * be absent and is then stored as null. Fields are final, so a binding keeps the views it was
 * built with, and getRoot returns the ConstraintLayout that must sit at the top of the layout.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class ActivityTranslatorBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast there to ConstraintLayout, so a layout with another root
   * type fails in bind with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only field that may be null: bind stores whatever the ad box lookup returned, so callers
   * must check it before touching the card.
   */
  @Nullable
  public final CardView adBox;

  @NonNull
  public final FrameLayout adPlaceHolder;

  @NonNull
  public final ImageView addBookmarksOrigin;

  @NonNull
  public final ImageView addBookmarksTrans;

  @NonNull
  public final ImageView btnCamera;

  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final ImageView btnRemovePaste;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnSpeak1;

  @NonNull
  public final ImageView btnSpeak2;

  @NonNull
  public final ImageView btnVoice;

  @NonNull
  public final RelativeLayout divider;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView etOutput;

  @NonNull
  public final LinearLayout firstLangLayout;

  @NonNull
  public final ImageView imgChangeLang;

  /**
   * Holds a nested binding, not a view; the toolbar's children are reached through its fields, and
   * its root is the view with id include5.
   */
  @NonNull
  public final ContentToolbarTranslatorBinding include5;

  @NonNull
  public final ImageView ivConvert;

  @NonNull
  public final LinearLayout layoutSpeaker2;

  @NonNull
  public final ProgressBar progressBar1;

  /**
   * Only located here; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView rvOutputWords;

  @NonNull
  public final LinearLayout secondLangLayout;

  @NonNull
  public final TextView slang;

  @NonNull
  public final FrameLayout smallAddLayout;

  @NonNull
  public final ScrollView svOutput;

  @NonNull
  public final TextView txtFirstLang;

  @NonNull
  public final TextView txtSecondLang;

  @NonNull
  public final TextView txtflang;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final RelativeLayout voiceBackground;

  /**
   * Parameters follow the field order; bind is the only caller and has already checked every
   * argument except adBox, so nothing is checked again here.
   */
  private ActivityTranslatorBinding(@NonNull ConstraintLayout rootView, @Nullable CardView adBox,
      @NonNull FrameLayout adPlaceHolder, @NonNull ImageView addBookmarksOrigin,
      @NonNull ImageView addBookmarksTrans, @NonNull ImageView btnCamera, @NonNull ImageView btnCopy,
      @NonNull ImageView btnRemovePaste, @NonNull ImageView btnShare, @NonNull ImageView btnSpeak1,
      @NonNull ImageView btnSpeak2, @NonNull ImageView btnVoice, @NonNull RelativeLayout divider,
      @NonNull EditText etInput, @NonNull TextView etOutput, @NonNull LinearLayout firstLangLayout,
      @NonNull ImageView imgChangeLang, @NonNull ContentToolbarTranslatorBinding include5,
      @NonNull ImageView ivConvert, @NonNull LinearLayout layoutSpeaker2,
      @NonNull ProgressBar progressBar1, @NonNull RecyclerView rvOutputWords,
      @NonNull LinearLayout secondLangLayout, @NonNull TextView slang,
      @NonNull FrameLayout smallAddLayout, @NonNull ScrollView svOutput,
      @NonNull TextView txtFirstLang, @NonNull TextView txtSecondLang, @NonNull TextView txtflang,
      @NonNull View view2, @NonNull RelativeLayout voiceBackground) {
    this.rootView = rootView;
    this.adBox = adBox;
    this.adPlaceHolder = adPlaceHolder;
    this.addBookmarksOrigin = addBookmarksOrigin;
    this.addBookmarksTrans = addBookmarksTrans;
    this.btnCamera = btnCamera;
    this.btnCopy = btnCopy;
    this.btnRemovePaste = btnRemovePaste;
    this.btnShare = btnShare;
    this.btnSpeak1 = btnSpeak1;
    this.btnSpeak2 = btnSpeak2;
    this.btnVoice = btnVoice;
    this.divider = divider;
    this.etInput = etInput;
    this.etOutput = etOutput;
    this.firstLangLayout = firstLangLayout;
    this.imgChangeLang = imgChangeLang;
    this.include5 = include5;
    this.ivConvert = ivConvert;
    this.layoutSpeaker2 = layoutSpeaker2;
    this.progressBar1 = progressBar1;
    this.rvOutputWords = rvOutputWords;
    this.secondLangLayout = secondLangLayout;
    this.slang = slang;
    this.smallAddLayout = smallAddLayout;
    this.svOutput = svOutput;
    this.txtFirstLang = txtFirstLang;
    this.txtSecondLang = txtSecondLang;
    this.txtflang = txtflang;
    this.view2 = view2;
    this.voiceBackground = voiceBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranslatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout root and not parent; the root is
    // then added by hand when attachToParent is true, which requires a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_translator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslatorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The ad box is optional and may be absent from the layout.
      CardView adBox = ViewBindings.findChildViewById(rootView, R.id.ad_box);

      // id is first assigned here, so the ad box lookup above can never be the view named in the
      // exception.
      id = R.id.adPlaceHolder;
      FrameLayout adPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceHolder == null) {
        break missingId;
      }

      id = R.id.add_bookmarks_origin;
      ImageView addBookmarksOrigin = ViewBindings.findChildViewById(rootView, id);
      if (addBookmarksOrigin == null) {
        break missingId;
      }

      id = R.id.add_bookmarks_trans;
      ImageView addBookmarksTrans = ViewBindings.findChildViewById(rootView, id);
      if (addBookmarksTrans == null) {
        break missingId;
      }

      id = R.id.btnCamera;
      ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      ImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnRemovePaste;
      ImageView btnRemovePaste = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePaste == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSpeak1;
      ImageView btnSpeak1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak1 == null) {
        break missingId;
      }

      id = R.id.btnSpeak2;
      ImageView btnSpeak2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak2 == null) {
        break missingId;
      }

      id = R.id.btnVoice;
      ImageView btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.divider;
      RelativeLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etOutput;
      TextView etOutput = ViewBindings.findChildViewById(rootView, id);
      if (etOutput == null) {
        break missingId;
      }

      id = R.id.firstLangLayout;
      LinearLayout firstLangLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLangLayout == null) {
        break missingId;
      }

      id = R.id.img_change_lang;
      ImageView imgChangeLang = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeLang == null) {
        break missingId;
      }

      id = R.id.include5;
      // The included toolbar is found as a plain View and becomes the root of its own binding;
      // anything the nested bind call throws leaves this method directly, not through the
      // missing-id message below.
      View include5 = ViewBindings.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      ContentToolbarTranslatorBinding binding_include5 = ContentToolbarTranslatorBinding.bind(include5);

      id = R.id.iv_convert;
      ImageView ivConvert = ViewBindings.findChildViewById(rootView, id);
      if (ivConvert == null) {
        break missingId;
      }

      id = R.id.layoutSpeaker2;
      LinearLayout layoutSpeaker2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeaker2 == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.rvOutputWords;
      RecyclerView rvOutputWords = ViewBindings.findChildViewById(rootView, id);
      if (rvOutputWords == null) {
        break missingId;
      }

      id = R.id.secondLangLayout;
      LinearLayout secondLangLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLangLayout == null) {
        break missingId;
      }

      id = R.id.slang;
      TextView slang = ViewBindings.findChildViewById(rootView, id);
      if (slang == null) {
        break missingId;
      }

      id = R.id.smallAddLayout;
      FrameLayout smallAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallAddLayout == null) {
        break missingId;
      }

      id = R.id.svOutput;
      ScrollView svOutput = ViewBindings.findChildViewById(rootView, id);
      if (svOutput == null) {
        break missingId;
      }

      id = R.id.txt_first_lang;
      TextView txtFirstLang = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstLang == null) {
        break missingId;
      }

      id = R.id.txt_second_lang;
      TextView txtSecondLang = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondLang == null) {
        break missingId;
      }

      id = R.id.txtflang;
      TextView txtflang = ViewBindings.findChildViewById(rootView, id);
      if (txtflang == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.voiceBackground;
      RelativeLayout voiceBackground = ViewBindings.findChildViewById(rootView, id);
      if (voiceBackground == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; swapping two arguments of the same
      // type, such as txtFirstLang and txtSecondLang, still compiles but wires each field to the
      // other view.
      return new ActivityTranslatorBinding((ConstraintLayout) rootView, adBox, adPlaceHolder,
          addBookmarksOrigin, addBookmarksTrans, btnCamera, btnCopy, btnRemovePaste, btnShare,
          btnSpeak1, btnSpeak2, btnVoice, divider, etInput, etOutput, firstLangLayout, imgChangeLang,
          binding_include5, ivConvert, layoutSpeaker2, progressBar1, rvOutputWords, secondLangLayout,
          slang, smallAddLayout, svOutput, txtFirstLang, txtSecondLang, txtflang, view2,
          voiceBackground);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the view as it is declared in the resources, for example ending in id/btnCopy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
