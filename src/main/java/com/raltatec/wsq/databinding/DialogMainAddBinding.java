/*
 * Wraps a dialog layout whose root is a ConstraintLayout and exposes only that root, so there are
 * no child lookups and bind cannot fail on a missing view.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogMainAddBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public DialogMainAddBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMainAddBinding bind(@NonNull View rootView) {
        // With no child views to look up, this explicit check is the only validation; a null root
        // fails here rather than at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout root to be a ConstraintLayout; any other view type throws
        // ClassCastException.
        return new DialogMainAddBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static DialogMainAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMainAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131427512, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
