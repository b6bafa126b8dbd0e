/*
 * Binds a row layout with a word label, a play button, a progress bar and a relative layout to
 * typed fields under a LinearLayout root. Callers either inflate a new row or call bind on an
 * existing view. bind looks up the four children by id in a fixed order and builds the holder only
 * when all are found. A missing child throws a NullPointerException naming its resource, and a
 * root of any other type fails the final cast.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class TranItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnPlayWord;

    @NonNull
    public final ProgressBar progressPlayWord;

    @NonNull
    public final RelativeLayout rlPlayWord;

    @NonNull
    public final TextView tvWordName;

    private TranItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnPlayWord,
            @NonNull ProgressBar progressPlayWord, @NonNull RelativeLayout rlPlayWord,
            @NonNull TextView tvWordName) {
        this.rootView = rootView;
        this.btnPlayWord = btnPlayWord;
        this.progressPlayWord = progressPlayWord;
        this.rlPlayWord = rlPlayWord;
        this.tvWordName = tvWordName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TranItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TranItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent with attach off gives the root layout params suited to that
        // parent while the returned view stays the row root; passing attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.tran_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TranItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id set, for the error below.
        int id;
        // Example: with btnPlayWord and progressPlayWord present but rlPlayWord missing, the third
        // lookup breaks with id set to rlPlayWord, tvWordName is never searched, and the error
        // reports rlPlayWord.
        missingId: {
            id = R.id.btnPlayWord;
            ImageButton btnPlayWord = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayWord == null) {
                break missingId;
            }

            id = R.id.progressPlayWord;
            ProgressBar progressPlayWord = ViewBindings.findChildViewById(rootView, id);
            if (progressPlayWord == null) {
                break missingId;
            }

            id = R.id.rlPlayWord;
            RelativeLayout rlPlayWord = ViewBindings.findChildViewById(rootView, id);
            if (rlPlayWord == null) {
                break missingId;
            }

            id = R.id.tvWordName;
            TextView tvWordName = ViewBindings.findChildViewById(rootView, id);
            if (tvWordName == null) {
                break missingId;
            }

            // Reached only when all four children exist; the cast still requires the row root to
            // be a LinearLayout.
            return new TranItemBinding((LinearLayout) rootView, btnPlayWord, progressPlayWord, rlPlayWord,
                    tvWordName);
        }
        // getResourceName resolves the id through the root's resources; an id with no name there
        // raises Resources.NotFoundException instead of the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
