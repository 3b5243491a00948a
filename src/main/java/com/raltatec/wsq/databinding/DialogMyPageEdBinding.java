/*
 * Binds a dialog layout rooted at a LinearLayout that holds one EditText and three TextViews.
 * inflate builds it from a numeric layout id, bind finds the four children in order and throws on
 * the first one missing, and the constructor stores them.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMyPageEdBinding implements ViewBinding {
    /**
     * Unlike the other dialog bindings here, the root is a LinearLayout, so getRoot returns that
     * type and bind casts to it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    public DialogMyPageEdBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
            @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = rootView;
        this.editText = editText;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMyPageEdBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = 2131231053;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // This id comes from the androidx.media R class imported above, not from a literal;
            // the lookup and the failure report work the same way as for the numeric ids.
            id = R.id.title;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131232327;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131232329;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            return new DialogMyPageEdBinding((LinearLayout) rootView, editText, textView1, textView2,
                    textView3);
        }
        // id still holds the failing lookup; for example, when textView1 is absent the message
        // carries the resource name of R.id.title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogMyPageEdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMyPageEdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the LinearLayout root; addView then
        // runs only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(2131427513, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
