/*
 * Inflates item_task_single_img and binds its root LinearLayout plus two ImageViews. Both inflate
 * overloads end in bind, which resolves cover_image and then imageView. If either is absent, it
 * throws a NullPointerException naming that id before any binding is built.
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

import com.raltatec.wsq.R;

public final class ItemTaskSingleImgBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView coverImage;

    /**
     * Filled from the view with id R.id.imageView, so the field name and the layout id differ.
     */
    @NonNull
    public final ImageView iconImage;

    public ItemTaskSingleImgBinding(@NonNull LinearLayout rootLayout,
        @NonNull ImageView coverImage, @NonNull ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTaskSingleImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskSingleImgBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; addView does it when attachToParent is true, and
        // then parent must not be null.
        View root = inflater.inflate(R.layout.item_task_single_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskSingleImgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cover_image;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, for example
            // when bind is handed a view inflated from another layout.
            return new ItemTaskSingleImgBinding((LinearLayout) rootView, coverImage, iconImage);
        }
        // Reached only through a break, when id holds the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
