/*
 * Inflates item_zkj and binds its ConstraintLayout root with an info LinearLayout, six label
 * TextViews, a tvUse TextView and an llXz LinearLayout. The root is cast once and kept as both
 * rootLayout and contentLayout. bind checks nine ids in a fixed order and throws at the first one
 * missing, naming it. It builds the binding only when all nine resolve. Field names and layout ids
 * do not always match, so the lookup ids in bind decide which view each field holds.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

public final class ItemZkjBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Same object as rootLayout, since bind passes the single cast root for both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    /**
     * Filled from the view with id R.id.subtitleText.
     */
    @NonNull
    public final TextView labelThree;

    /**
     * Filled from the view with id R.id.extraText.
     */
    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView tvUse;

    @NonNull
    public final LinearLayout llXz;

    /**
     * Takes eleven views positionally and checks none of them; the TextView parameters share a
     * type, so a swapped argument compiles but binds the wrong view.
     */
    public ItemZkjBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout infoLayout,
        @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
        @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView tvUse, @NonNull LinearLayout llXz) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.tvUse = tvUse;
        this.llXz = llXz;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemZkjBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemZkjBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflated detached; addView attaches it only when asked, and a null parent at that point
        // throws.
        View root = inflater.inflate(R.layout.item_zkj, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemZkjBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root of another type throws ClassCastException
        // before the missing-view checks.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // id follows the lookups in order: if infoLayout through labelSix all resolve but tv_use
        // does not, id is R.id.tv_use, llXz is never searched, and the message names tv_use.
        int id;
        missingId: {
            id = R.id.infoLayout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.labelOne;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.extraText;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.labelFive;
            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = R.id.labelSix;
            TextView labelSix = ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = R.id.tv_use;
            TextView tvUse = ViewBindings.findChildViewById(rootView, id);
            if (tvUse == null) {
              break missingId;
            }

            id = R.id.llXz;
            LinearLayout llXz = ViewBindings.findChildViewById(rootView, id);
            if (llXz == null) {
              break missingId;
            }

            // Reached only when all nine lookups succeeded; rootView and contentLayout are the
            // same view.
            return new ItemZkjBinding((ConstraintLayout) rootView, contentLayout, infoLayout,
                labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, tvUse, llXz);
        }
        // After a break, id holds the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
