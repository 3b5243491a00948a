/*
 * Gives typed access to the item_basic18 layout, a LinearLayout root that holds an addressLayout
 * LinearLayout and an addressText TextView. The inflate overloads create the tree and route it
 * through bind(). bind() checks addressLayout before addressText and returns the wrapper only when
 * both exist.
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
 * Holds the views of the item_basic18 layout; bind() finds each one, so no field is null.
 */
public final class ItemBasic18Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView addressText;

  public ItemBasic18Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout addressLayout, @NonNull TextView addressText) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasic18Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasic18Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the code below, not the inflater. When attachToParent is true, a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_basic18, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasic18Binding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      // Checked only after addressLayout was found, so when both are missing only addressLayout is
      // reported.
      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // Reached only with both views present. The root must be a LinearLayout for the cast.
      return new ItemBasic18Binding((LinearLayout) rootView, addressLayout, addressText);
    }
    // The resource name in package:id/entry form tells the reader which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
