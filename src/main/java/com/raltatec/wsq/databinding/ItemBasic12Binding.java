/*
 * Gives typed access to the item_basic12 layout, a LinearLayout root that holds a LinearLayout
 * (leftLayout) and a TextView (value). The inflate overloads build the tree and pass it to bind().
 * bind() looks up leftLayout first, then value, and throws for the first one missing.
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
 * Holds the views of the item_basic12 layout; bind() finds each one, so no field is null.
 */
public final class ItemBasic12Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView value;

  public ItemBasic12Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftLayout, @NonNull TextView value) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasic12Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasic12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attachment happens below. With attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_basic12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasic12Binding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the failure path can name the view that was missing.
    int id;
    missingId: {
      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      // Checked only if leftLayout was found, so when both are missing, leftLayout is the one
      // reported.
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemBasic12Binding((LinearLayout) rootView, leftLayout, value);
    }
    // Converts the int ID back to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
