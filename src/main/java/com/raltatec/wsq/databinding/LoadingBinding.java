/*
 * Inflates the loading layout and wraps its ConstraintLayout root. No child views are looked up,
 * so bind only checks for null and casts.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raltatec.wsq.R;

/**
 * loading
 */
public final class LoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public LoadingBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does so on request and fails if parent is null
        // then.
        View root = inflater.inflate(R.layout.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // The cast below would accept null, so this explicit check keeps a null root out of the
        // binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the view is not a ConstraintLayout.
        return new LoadingBinding((ConstraintLayout) rootView);
    }
}
