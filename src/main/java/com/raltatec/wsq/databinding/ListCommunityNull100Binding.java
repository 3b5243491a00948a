/*
 * Inflates list_community_null_100 and wraps its LinearLayout root. The layout has no child views
 * bound by id, so the binding holds only the root.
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

public final class ListCommunityNull100Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    public ListCommunityNull100Binding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListCommunityNull100Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListCommunityNull100Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; attaching is left to addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_community_null_100, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListCommunityNull100Binding bind(@NonNull View rootView) {
        // Needed because the cast below accepts null; without this check a null root would be
        // stored and getRoot would return null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not a LinearLayout.
        return new ListCommunityNull100Binding((LinearLayout) rootView);
    }
}
