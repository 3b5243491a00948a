/*
 * Gives typed access to a layout made of a LinearLayout root around one ShapeableImageView, with
 * the same shape as the other single-image item bindings but its own layout resource. Both inflate
 * overloads end in bind, which resolves the image by ID or throws a NullPointerException that
 * names it.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCommunityImg2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView image;

    public ItemCommunityImg2Binding(@NonNull LinearLayout rootView,
            @NonNull ShapeableImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunityImg2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes produce no layout parameters
        // until the root is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityImg2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131427598, parent, false);
        // A true attachToParent with a null parent throws NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommunityImg2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131231280;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new ItemCommunityImg2Binding((LinearLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through the break, so id holds the image's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
