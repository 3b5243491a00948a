/*
 * Turns the dialog_qx layout into a typed holder of its root LinearLayout and two TextViews. Both
 * inflate overloads end in bind, which resolves every child id and either returns a fully filled
 * holder or throws, so a caller never receives a partial one.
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

/**
 * Holds the views of the dialog_qx layout; bind() finds each one, so no field is null.
 */
public final class DialogQxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public DialogQxBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout attributes stay unapplied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qx, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; this addView is the only attach step, since
      // the inflate call above always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQxBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing view; if both views are
    // absent the message names tvContent, the first one looked up.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogQxBinding((LinearLayout) rootView, tvContent, tvTitle);
    }
    // The message carries a name of the form package:id/tvTitle rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
