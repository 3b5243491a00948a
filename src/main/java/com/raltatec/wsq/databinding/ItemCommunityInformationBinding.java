/*
 * Binds a LinearLayout-rooted item with a nested ConstraintLayout, a ShapeableImageView cover, an
 * icon and three text views, and exposes the root a second time as container. inflate builds the
 * tree and hands it to bind. bind looks up the six children in order, casts the root for
 * container, and throws a NullPointerException naming the first child ID it cannot find.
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

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCommunityInformationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout body;

    @NonNull
    public final ShapeableImageView cover;

    @NonNull
    public final ImageView icon;

    /**
     * Same instance as rootView, so setting a property through either field changes the same view.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView infoText;

    public ItemCommunityInformationBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout body, @NonNull ShapeableImageView cover,
            @NonNull ImageView icon, @NonNull LinearLayout container,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView infoText) {
        this.rootView = rootView;
        this.body = body;
        this.cover = cover;
        this.icon = icon;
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
    public static ItemCommunityInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code below, so the returned view is always the item root that
        // bind expects.
        View root = inflater.inflate(2131427600, parent, false);
        // A true attachToParent with a null parent fails here with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommunityInformationBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any lookup that returns null breaks out with id left at the failing ID
        // and skips the remaining lookups.
        missingId: {
            id = 2131230916;
            ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = 2131231310;
            ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = 2131231351;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Taken from the root by casting, not searched for; it sits between lookups but has no
            // ID, so it cannot trigger the missing-view error.
            LinearLayout container = (LinearLayout) rootView;

            id = 2131232331;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131232366;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131232379;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // Reached only once all six lookups have found their views.
            return new ItemCommunityInformationBinding((LinearLayout) rootView, body, cover, icon,
                    container, titleText, subtitleText, infoText);
        }
        // getResourceName itself throws Resources.NotFoundException if the ID is not defined in
        // the view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
