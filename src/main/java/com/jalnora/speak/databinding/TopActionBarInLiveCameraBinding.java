/*
 * Binds a top bar layout whose only required child is an included toolbar, exposed as a nested
 * ContentToolbarDetectorBinding rather than a plain view. bind finds the include's root by id,
 * wraps it with the nested binding, and casts the outer root to RelativeLayout. An absent include
 * raises a NullPointerException naming include4.
 */
package com.jalnora.speak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnora.speak.R;

public final class TopActionBarInLiveCameraBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Views inside the toolbar are reached through this nested binding's fields.
     */
    @NonNull
    public final ContentToolbarDetectorBinding include4;

    private TopActionBarInLiveCameraBinding(@NonNull RelativeLayout rootView,
            @NonNull ContentToolbarDetectorBinding include4) {
        this.rootView = rootView;
        this.include4 = include4;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopActionBarInLiveCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopActionBarInLiveCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach off sets the root's layout params for that parent and
        // keeps the return value as the inflated root.
        View root = inflater.inflate(R.layout.top_action_bar_in_live_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopActionBarInLiveCameraBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id set, for the error below.
        int id;
        missingId: {
            id = R.id.include4;
            // Found as a plain View because the nested binding's bind, not this class, resolves
            // the toolbar's children.
            View include4 = ViewBindings.findChildViewById(rootView, id);
            if (include4 == null) {
                break missingId;
            }
            ContentToolbarDetectorBinding binding_include4 = ContentToolbarDetectorBinding.bind(include4);

            return new TopActionBarInLiveCameraBinding((RelativeLayout) rootView, binding_include4);
        }
        // The only way to reach this line is a null include4, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
