/*
 * Inflates item_vip_level and binds its ConstraintLayout root with an icon ImageView and two
 * TextViews. bind casts the root once and stores it as both rootLayout and contentLayout, so
 * changes made through either field act on the same view. Lookups run in the order vipIcon,
 * levelText, descText. The first one not found stops the sequence and is reported by resource name
 * in a NullPointerException.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * vip等级
 */
public final class ItemVipLevelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Same object as rootLayout; bind passes the one cast root for both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView vipIcon;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView descText;

    /**
     * Assigns all five views as given; callers outside bind must supply non-null views themselves.
     */
    public ItemVipLevelBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ConstraintLayout contentLayout, @NonNull ImageView vipIcon,
        @NonNull TextView levelText, @NonNull TextView descText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.vipIcon = vipIcon;
        this.levelText = levelText;
        this.descText = descText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemVipLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipLevelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here, so parent only supplies layout params; a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_vip_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipLevelBinding bind(@NonNull View rootView) {
        // Casting first means a root that is not a ConstraintLayout throws ClassCastException
        // before any child is looked up.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // id records each lookup in turn: with vipIcon present and levelText missing, the loop
        // breaks with id equal to R.id.levelText and descText is never searched.
        int id;
        missingId: {
            id = R.id.vipIcon;
            ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
            if (vipIcon == null) {
                break missingId;
            }

            id = R.id.levelText;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }

            id = R.id.descText;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            return new ItemVipLevelBinding((ConstraintLayout) rootView, contentLayout, vipIcon,
                levelText, descText);
        }
        // The resource name of the failed id goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
