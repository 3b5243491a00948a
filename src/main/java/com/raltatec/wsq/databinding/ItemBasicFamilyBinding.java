/*
 * Wraps a list-item layout whose root is a LinearLayout holding an icon and a text view, and gives
 * typed access to both. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves each child by resource ID and throws a NullPointerException naming the first ID it
 * cannot find; a caller that already has an inflated view can call bind directly.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBasicFamilyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * Same object as rootView: bind fills it by casting the root, not by looking up a child.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView text;

    public ItemBasicFamilyBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull LinearLayout container, @NonNull TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasicFamilyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasicFamilyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so a given parent only supplies layout parameters; attaching
        // happens below so that bind always receives the inflated root itself.
        View root = inflater.inflate(2131427594, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasicFamilyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131231262;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            LinearLayout container = (LinearLayout) rootView;

            id = 2131232194;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ItemBasicFamilyBinding((LinearLayout) rootView, icon, container, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
