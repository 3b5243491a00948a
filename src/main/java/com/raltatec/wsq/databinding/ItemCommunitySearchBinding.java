/*
 * Binds a LinearLayout-rooted item with an icon, a ShapeableImageView avatar, a badge image and
 * three text views, and exposes the root again as container. Both inflate overloads end in bind.
 * bind resolves the six children by ID in order, casts the root for container, and builds the
 * binding; the first missing child stops the sequence with a NullPointerException that names its
 * resource.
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

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCommunitySearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final ImageView badge;

    /**
     * Same object as rootView, filled by casting rather than by lookup.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView infoText;

    public ItemCommunitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull ShapeableImageView avatar, @NonNull ImageView badge,
            @NonNull LinearLayout container, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView infoText) {
        this.rootView = rootView;
        this.icon = icon;
        this.avatar = avatar;
        this.badge = badge;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so root is the item itself and a given
        // parent only contributes layout parameters.
        View root = inflater.inflate(2131427602, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommunitySearchBinding bind(@NonNull View rootView) {
        int id;
        // Checks run icon, avatar, badge, then the three text views; the first null breaks out
        // with id set to that view's ID.
        missingId: {
            id = 2131231277;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131231310;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131231351;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // Cast rather than looked up, because findChildViewById searches only beneath the
            // root; a root that is not a LinearLayout throws ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            id = 2131232294;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131232315;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131232375;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // All six lookups have found their views by this point.
            return new ItemCommunitySearchBinding((LinearLayout) rootView, icon, avatar, badge,
                    container, titleText, subtitleText, infoText);
        }
        // The message uses the resource name, so a layout that lacks a view can be traced without
        // reading the numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
