/*
 * Binds a ConstraintLayout-rooted item holding an icon, two LinearLayout groups and four text
 * views. The inflate overloads create the tree from a layout resource and call bind. bind finds
 * all seven children by ID in a fixed order and builds the binding, or stops at the first absent
 * child and throws a NullPointerException with its resource name. No child is taken from the root
 * itself, so every field except rootView comes from a lookup.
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

public final class ItemCommunityRewardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final TextView rewardText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView timeText;

    public ItemCommunityRewardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView icon, @NonNull LinearLayout leftContainer,
            @NonNull LinearLayout rightContainer, @NonNull TextView rewardText,
            @NonNull TextView nameText, @NonNull TextView amountText,
            @NonNull TextView timeText) {
        this.rootView = rootView;
        this.icon = icon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.rewardText = rewardText;
        this.nameText = nameText;
        this.amountText = amountText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunityRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout parameters from its XML until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred so that inflate returns the item root instead of the parent.
        View root = inflater.inflate(2131427601, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommunityRewardBinding bind(@NonNull View rootView) {
        int id;
        // Every step reassigns id before its lookup, and a null result breaks out with id naming
        // that view; for example, a missing rightContainer reports its own ID even if later text
        // views are also absent.
        missingId: {
            id = 2131231212;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131231407;
            // findChildViewById returns the view cast to the declared type, so a view of another
            // class at this ID throws ClassCastException instead of reaching the null check.
            LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = 2131231479;
            LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = 2131232245;
            TextView rewardText = ViewBindings.findChildViewById(rootView, id);
            if (rewardText == null) {
                break missingId;
            }

            id = 2131232286;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131232362;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = 2131232366;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // Requires the root to be a ConstraintLayout; any other root throws ClassCastException
            // here after all lookups succeed.
            return new ItemCommunityRewardBinding((ConstraintLayout) rootView, icon, leftContainer,
                    rightContainer, rewardText, nameText, amountText, timeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
