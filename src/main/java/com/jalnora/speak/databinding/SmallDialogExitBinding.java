/*
 * Binds the exit dialog layout's close icon and two buttons to typed fields under a LinearLayout
 * root. Either inflate overload returns the result of bind. bind looks up close, dislikeIt and
 * likeIt in that order and builds the holder only when all three exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class SmallDialogExitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final Button dislikeIt;

    @NonNull
    public final Button likeIt;

    private SmallDialogExitBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
            @NonNull Button dislikeIt, @NonNull Button likeIt) {
        this.rootView = rootView;
        this.close = close;
        this.dislikeIt = dislikeIt;
        this.likeIt = likeIt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmallDialogExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmallDialogExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by hand below so the returned
        // view is the dialog root, not the parent.
        View root = inflater.inflate(R.layout.small_dialog_exit, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmallDialogExitBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id set, for the error below.
        int id;
        // Example: if the layout has close and likeIt but no dislikeIt, the second lookup breaks
        // out, likeIt is never searched, and the message names dislikeIt.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.dislikeIt;
            Button dislikeIt = ViewBindings.findChildViewById(rootView, id);
            if (dislikeIt == null) {
                break missingId;
            }

            id = R.id.likeIt;
            Button likeIt = ViewBindings.findChildViewById(rootView, id);
            if (likeIt == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the bound view is not a LinearLayout.
            return new SmallDialogExitBinding((LinearLayout) rootView, close, dislikeIt, likeIt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
