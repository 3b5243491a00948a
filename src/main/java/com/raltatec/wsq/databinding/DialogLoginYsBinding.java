/*
 * Binds a dialog layout that also holds a RealtimeBlurView, a LinearLayout and four TextViews.
 * inflate builds it from its own numeric layout id, bind finds each child in order and throws on
 * the first one missing, and the constructor keeps the views in final fields.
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

import com.github.mmin18.widget.RealtimeBlurView;

public final class DialogLoginYsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RealtimeBlurView blurView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    /**
     * textView1 comes first here, then linearLayout and blurView, mirroring bind's lookup order.
     * Calls must keep this order because textView1 to textView4 share a type.
     */
    public DialogLoginYsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView1,
            @NonNull LinearLayout linearLayout, @NonNull RealtimeBlurView blurView,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.linearLayout = linearLayout;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginYsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The id that binds textView1 in DialogLoginCodeBinding (2131232194) binds textView2
            // here, and textView1 uses this other id. Equal field names across the two bindings do
            // not mean the same view id.
            id = 2131230876;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            // This LinearLayout id and the blur view id below are the same numbers
            // DialogLoginCodeBinding looks up, so both layouts carry views under those two ids.
            id = 2131231435;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131231779;
            RealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = 2131232194;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131232378;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = 2131232394;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            return new DialogLoginYsBinding((ConstraintLayout) rootView, textView1, linearLayout,
                    blurView, textView2, textView3, textView4);
        }
        // Reached only after a break, with id set to the lookup that failed; getResourceName
        // supplies its name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogLoginYsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginYsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses its own layout id, one past DialogLoginCodeBinding's; otherwise the inflate flow is
        // identical.
        View root = inflater.inflate(2131427511, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
