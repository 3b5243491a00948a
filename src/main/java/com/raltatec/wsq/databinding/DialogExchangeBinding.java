/*
 * Binds nine child TextViews of the dialog_exchange layout to final fields, and getRoot returns
 * the LinearLayout root. Creation runs inflate then bind, or bind alone on an existing tree. bind
 * checks every id in constructor order and throws on the first one it cannot find, naming it.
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
 * Holds the views of the dialog_exchange layout; bind() finds each one, so no field is null.
 */
public final class DialogExchangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as TextView, so the layout may use a TextView or any subclass, such as Button, under
   * this id without breaking bind.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvName;

  /**
   * Every parameter after the root is a TextView, so argument order is the only thing tying each
   * field to its id; bind's return is written in the same order.
   */
  public DialogExchangeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView d, @NonNull TextView e,
      @NonNull TextView g, @NonNull TextView h, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.d = d;
    this.e = e;
    this.g = g;
    this.h = h;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets attachToRoot false so it returns the inflated root; attaching, when requested,
    // is done with addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.dialog_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExchangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All nine lookups succeeded; rootView is cast to LinearLayout unchecked.
      return new DialogExchangeBinding((LinearLayout) rootView, btnClose, d, e, g, h, tv1, tv2, tv3, tvName);
    }
    // id still holds the lookup that returned null. Its resource name goes into the exception
    // message, for example ending in id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
