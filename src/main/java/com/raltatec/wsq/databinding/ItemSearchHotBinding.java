/*
 * Maps the item_search_hot layout, one TextView under a LinearLayout root, onto final fields.
 * inflate hands the root to bind, which stores it both as rootView and as linearLayout.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

public final class ItemSearchHotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  public ItemSearchHotBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attachment depends only on attachToParent; parent must be
    // non-null when that flag is true.
    View root = inflater.inflate(R.layout.item_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotBinding bind(@NonNull View rootView) {
    LinearLayout linearLayout = (LinearLayout) rootView;

    // The id is searched for only beneath this root, so the same id used in other layouts does not
    // interfere.
    int id = 2131232245;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    // A missing TextView ends binding with a NullPointerException whose message carries the id's
    // resource name, and nothing is returned.
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemSearchHotBinding((LinearLayout) rootView, linearLayout, textView);
  }
}
