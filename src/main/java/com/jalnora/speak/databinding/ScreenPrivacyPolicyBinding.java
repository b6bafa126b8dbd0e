/*
 * Binds the privacy-policy screen, a nested toolbar binding and a WebView, under a
 * ConstraintLayout root. bind finds the included toolbar's root view by id and hands it to
 * ContentToolbarDocumentBinding.bind, then looks up the WebView. A missing view at this level
 * raises a NullPointerException naming its id.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class ScreenPrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a child binding wrapping the included toolbar rather than a view, so the toolbar's
     * views are reached through its own fields.
     */
    @NonNull
    public final ContentToolbarDocumentBinding toolbar2;

    @NonNull
    public final WebView txtInformtation;

    private ScreenPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ContentToolbarDocumentBinding toolbar2, @NonNull WebView txtInformtation) {
        this.rootView = rootView;
        this.toolbar2 = toolbar2;
        this.txtInformtation = txtInformtation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.screen_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenPrivacyPolicyBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id set, for the error below.
        int id;
        missingId: {
            id = R.id.toolbar2;
            // Found as a plain View because the nested binding, not this class, resolves the
            // toolbar's children.
            View toolbar2 = ViewBindings.findChildViewById(rootView, id);
            if (toolbar2 == null) {
                break missingId;
            }
            // Whatever the nested bind throws propagates before the WebView is looked up.
            ContentToolbarDocumentBinding binding_toolbar2 = ContentToolbarDocumentBinding.bind(toolbar2);

            id = R.id.txtInformtation;
            WebView txtInformtation = ViewBindings.findChildViewById(rootView, id);
            if (txtInformtation == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout.
            return new ScreenPrivacyPolicyBinding((ConstraintLayout) rootView, binding_toolbar2, txtInformtation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
