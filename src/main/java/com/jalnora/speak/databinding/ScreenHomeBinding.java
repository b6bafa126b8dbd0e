/*
 * Binds the home screen layout's image view and recycler to typed fields under a LinearLayout
 * root. Inflating hands the new root to bind, which finds both children by id. bind throws a
 * NullPointerException naming the first child it cannot find. The root must be a LinearLayout
 * because bind casts it.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class ScreenHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recycler;

    private ScreenHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while attach is false gives the root layout params for that parent,
        // and keeps the return value as the inflated root instead of the parent.
        View root = inflater.inflate(R.layout.screen_home, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenHomeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id set, for the error below.
        int id;
        // The image view is looked up before the recycler, so if both are absent the error reports
        // imageView.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not a LinearLayout,
            // even when both children were found.
            return new ScreenHomeBinding((LinearLayout) rootView, imageView, recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
