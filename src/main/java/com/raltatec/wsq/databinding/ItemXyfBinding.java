/*
 * Inflates item_xyf and binds its LinearLayout root with an ImageView and three TextViews. bind
 * looks up cover_image, nameText, priceText and extraText in that order and stores them as
 * iconImage, nameText, priceText and countText. It throws with the resource name of the first id
 * not found.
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

import com.raltatec.wsq.R;

public final class ItemXyfBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Filled from the view with id R.id.cover_image.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    /**
     * Filled from the view with id R.id.extraText, not from an id matching the field name.
     */
    @NonNull
    public final TextView countText;

    /**
     * Stores the views unchecked; the three TextViews are positional, so argument order decides
     * which field each lands in.
     */
    public ItemXyfBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage,
        @NonNull TextView nameText, @NonNull TextView priceText, @NonNull TextView countText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.priceText = priceText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemXyfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemXyfBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; when attachToParent is true, addView below attaches the
        // root, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_xyf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemXyfBinding bind(@NonNull View rootView) {
        // id follows each lookup: if cover_image and nameText resolve but priceText does not, the
        // message names priceText and extraText is not searched.
        int id;
        missingId: {
            id = R.id.cover_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.extraText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all four children are found and throws
            // ClassCastException for any other root type.
            return new ItemXyfBinding((LinearLayout) rootView, iconImage, nameText, priceText,
                countText);
        }
        // The failed id is turned into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
