/*
 * Maps the item_search_history layout, a single TextView under a LinearLayout root, onto final
 * fields. The inflate overloads end in bind, and the root also serves as the linearLayout field.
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

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  public ItemSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView) {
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
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required child there is no labelled block, and the null check throws directly.
   * The root cast runs first, so a wrong root type shows up as ClassCastException before the
   * lookup.
   */
  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    LinearLayout linearLayout = (LinearLayout) rootView;

    int id = 2131232245;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      // getResourceName turns the id into the resource's full name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemSearchHistoryBinding((LinearLayout) rootView, linearLayout, textView);
  }
}
