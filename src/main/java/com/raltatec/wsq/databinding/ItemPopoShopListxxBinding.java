/*
 * Binds a LinearLayout row with one TextView; the root is exposed twice, as rootView and as
 * itemLinear. inflate builds the row, and bind checks for the TextView, throwing with its resource
 * name when it is absent.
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

public final class ItemPopoShopListxxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLinear;

  @NonNull
  public final TextView text;

  public ItemPopoShopListxxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLinear, @NonNull TextView text) {
    this.rootView = rootView;
    this.itemLinear = itemLinear;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopoShopListxxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopoShopListxxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427639, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopoShopListxxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before id is assigned, so a ClassCastException here never reaches the
      // missing-id path; the only break below comes after id is set.
      LinearLayout itemLinear = (LinearLayout) rootView;

      id = 2131232195;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemPopoShopListxxBinding((LinearLayout) rootView, itemLinear, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
