/*
 * Binds a ConstraintLayout-rooted list item that contains a nested ConstraintLayout, a
 * LinearLayout, two images, a ShadowLayout and five text views. The inflate overloads create the
 * tree and call bind, which fetches all ten children by ID one after another. The first absent
 * child stops the sequence and is named in a NullPointerException, so a layout missing several
 * views reports only the first of them in this order. Unlike the LinearLayout-rooted item
 * bindings, every field other than rootView here is a distinct child found by lookup.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

public final class ItemCommunityIndustryRwBinding implements ViewBinding {
    /**
     * Root of the inflated tree; getRoot returns it, and bind fills it by casting the view passed
     * in.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout body;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView image;

    /**
     * Typed as the third-party ShadowLayout, so the view at this ID must be of that class or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView countText;

    public ItemCommunityIndustryRwBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout body, @NonNull LinearLayout linearContainer,
            @NonNull ImageView icon, @NonNull ImageView image,
            @NonNull ShadowLayout shadowLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView descriptionText,
            @NonNull TextView timeText, @NonNull TextView countText) {
        this.rootView = rootView;
        this.body = body;
        this.linearContainer = linearContainer;
        this.icon = icon;
        this.image = image;
        this.shadowLayout = shadowLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.timeText = timeText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunityIndustryRwBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityIndustryRwBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the item root that bind needs rather
        // than the parent.
        View root = inflater.inflate(2131427599, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommunityIndustryRwBinding bind(@NonNull View rootView) {
        int id;
        // IDs are checked in the order listed, and id is reassigned before each lookup so that
        // after a break it names the missing view; for example, a layout lacking both titleText
        // and countText fails on titleText's ID.
        missingId: {
            id = 2131230916;
            ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = 2131230917;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }

            id = 2131231211;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131231262;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131231604;
            ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = 2131232066;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131232067;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131232286;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = 2131232362;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = 2131232366;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the root cast throws ClassCastException
            // if the view passed to bind is not a ConstraintLayout.
            return new ItemCommunityIndustryRwBinding((ConstraintLayout) rootView, body,
                    linearContainer, icon, image, shadowLayout, titleText, subtitleText,
                    descriptionText, timeText, countText);
        }
        // Resolves the numeric ID to its package:type/entry resource name so the message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
