/*
 * Inflates item_task_single_video and binds its root ConstraintLayout with three ImageViews: a
 * cover, a play icon and a third kept as moreIcon. bind looks them up in the order cover_image,
 * play_icon, imageView. It stops at the first one not found and throws with that resource name;
 * otherwise it builds the binding from all three.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

public final class ItemTaskSingleVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final ImageView moreIcon;

    /**
     * No null checks here; a binding built directly bypasses the lookups that bind performs.
     */
    public ItemTaskSingleVideoBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ImageView coverImage, @NonNull ImageView playIcon, @NonNull ImageView moreIcon) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.moreIcon = moreIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTaskSingleVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container; since attaching is
        // off, that null is never dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskSingleVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached; addView attaches it only on request and fails if parent
        // is null at that point.
        View root = inflater.inflate(R.layout.item_task_single_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskSingleVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cover_image;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            // The moreIcon field comes from the layout id imageView.
            id = R.id.imageView;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, so a wrong root type
            // surfaces as ClassCastException, not as a missing-view error.
            return new ItemTaskSingleVideoBinding((ConstraintLayout) rootView, coverImage, playIcon,
                moreIcon);
        }
        // id still holds the failed lookup, turned here into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
