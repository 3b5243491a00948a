/*
 * Inflates list_community_null and wraps its LinearLayout root. No child views are bound by id, so
 * the root is the binding's only field.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltatec.wsq.R;

public final class ListCommunityNullBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    public ListCommunityNullBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListCommunityNullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListCommunityNullBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and only added through addView, which requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.list_community_null, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListCommunityNullBinding bind(@NonNull View rootView) {
        // A null cast would succeed silently, so this check stops a binding from storing a null
        // root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any view other than a LinearLayout.
        return new ListCommunityNullBinding((LinearLayout) rootView);
    }
}
