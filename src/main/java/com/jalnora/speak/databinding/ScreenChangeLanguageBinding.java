/*
 * Binds the views of the change-language screen layout to typed fields so callers can reach them
 * without their own lookups. Either inflate overload produces the layout's root view and passes it
 * to bind. bind looks up each required child by id in a fixed order and builds the holder only
 * when every one is found. If any lookup returns null, bind throws a NullPointerException naming
 * that id's resource, so a layout that drops or renames a child fails at binding rather than on
 * later use. The root must be a RelativeLayout, since bind casts it.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ScreenChangeLanguageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SearchView etSearch;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final LinearLayout layoutViewAdd;

    @NonNull
    public final LinearLayout noAds;

    /**
     * Holds the language list; nothing here sets an adapter or layout manager, so callers must
     * attach them before the list shows any rows.
     */
    @NonNull
    public final RecyclerView rvLang;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleRel;

    private ScreenChangeLanguageBinding(@NonNull RelativeLayout rootView, @NonNull SearchView etSearch,
            @NonNull ImageView imageView2, @NonNull ImageView imgBack, @NonNull LinearLayout layoutViewAdd,
            @NonNull LinearLayout noAds, @NonNull RecyclerView rvLang, @NonNull TextView title,
            @NonNull RelativeLayout titleRel) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.imageView2 = imageView2;
        this.imgBack = imgBack;
        this.layoutViewAdd = layoutViewAdd;
        this.noAds = noAds;
        this.rvLang = rvLang;
        this.title = title;
        this.titleRel = titleRel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against a container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenChangeLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is still passed so the root gets layout params matching it, while attach
        // stays false so the returned view is the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.screen_change_language, parent, false);
        if (attachToParent) {
            // A caller that passes attachToParent true must also pass a non-null parent, or this
            // call throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenChangeLanguageBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id set, for the error below.
        int id;
        // Lookups stop at the first miss; e.g. if rv_lang is absent, the five earlier lookups
        // succeed, title and title_rel are never searched, and the error names rv_lang.
        missingId: {
            id = R.id.et_search;
            SearchView etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.layoutViewAdd;
            LinearLayout layoutViewAdd = ViewBindings.findChildViewById(rootView, id);
            if (layoutViewAdd == null) {
                break missingId;
            }

            id = R.id.noAds;
            LinearLayout noAds = ViewBindings.findChildViewById(rootView, id);
            if (noAds == null) {
                break missingId;
            }

            id = R.id.rv_lang;
            RecyclerView rvLang = ViewBindings.findChildViewById(rootView, id);
            if (rvLang == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_rel;
            RelativeLayout titleRel = ViewBindings.findChildViewById(rootView, id);
            if (titleRel == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; a root of another type still fails
            // here with ClassCastException.
            return new ScreenChangeLanguageBinding((RelativeLayout) rootView, etSearch, imageView2, imgBack,
                    layoutViewAdd, noAds, rvLang, title, titleRel);
        }
        // Turns the numeric id into its full resource name so the exception message says which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
