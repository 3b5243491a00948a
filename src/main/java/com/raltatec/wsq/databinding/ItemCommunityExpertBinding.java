/*
 * Binds a list-item layout rooted in a LinearLayout that holds an avatar image and a badge image.
 * The inflate overloads create the view tree from a layout resource and pass it to bind. bind
 * looks up the two images by ID in a fixed order and returns the binding, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCommunityExpertBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView badge;

    /**
     * Refers to the root view itself, not to a separate child.
     */
    @NonNull
    public final LinearLayout content;

    public ItemCommunityExpertBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
            @NonNull ImageView badge, @NonNull LinearLayout content) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.badge = badge;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunityExpertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityExpertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131427595, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommunityExpertBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the missing ID, so the
        // code after the block can report that ID by name.
        missingId: {
            id = 2131231262;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131231293;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // Taken by casting, because the content slot is the root and
            // ViewBindings.findChildViewById searches only below the root; a root of another type
            // throws ClassCastException here.
            LinearLayout content = (LinearLayout) rootView;

            return new ItemCommunityExpertBinding((LinearLayout) rootView, avatar, badge, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
