/*
 * Inflates the item_task_single layout and exposes its root ConstraintLayout with an EditText, an
 * ImageView and a TextView as final fields. Both inflate overloads end in bind, which looks each
 * child up by id in a fixed order. It either builds the binding or throws naming the first id not
 * found, so a returned binding never holds a null view.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

public final class ItemTaskSingleBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * Stores its arguments without checking them; bind is the path that ensures each one was
     * actually found.
     */
    public ItemTaskSingleBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull EditText editText, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.editText = editText;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTaskSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskSingleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater only uses parent for layout params;
        // attaching happens through addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_task_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskSingleBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so after a break it names the missing view: if editText is
        // found but imageView is absent, id is left at R.id.imageView and textView is never looked
        // up.
        int id;
        missingId: {
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new ItemTaskSingleBinding((ConstraintLayout) rootView, editText, imageView,
                textView);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
