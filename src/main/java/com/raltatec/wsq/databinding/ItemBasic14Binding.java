/*
 * Gives typed access to the item_basic14 layout, a LinearLayout root that holds two ImageViews,
 * ivNo and ivYes. The inflate overloads build the tree and pass it to bind(). bind() checks ivNo
 * before ivYes and returns the wrapper only when both exist.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the item_basic14 layout; bind() finds each one, so no field is null.
 */
public final class ItemBasic14Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivNo;

  @NonNull
  public final ImageView ivYes;

  public ItemBasic14Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivNo, @NonNull ImageView ivYes) {
    this.rootView = rootView;
    this.ivNo = ivNo;
    this.ivYes = ivYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasic14Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent, so it is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasic14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_basic14, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasic14Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so after the break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.ivNo;
      ImageView ivNo = ViewBindings.findChildViewById(rootView, id);
      if (ivNo == null) {
        break missingId;
      }

      // Checked only after ivNo succeeded, so if both are absent the error names ivNo.
      id = R.id.ivYes;
      ImageView ivYes = ViewBindings.findChildViewById(rootView, id);
      if (ivYes == null) {
        break missingId;
      }

      // Both lookups succeeded here. The root must be a LinearLayout, or the cast throws.
      return new ItemBasic14Binding((LinearLayout) rootView, ivNo, ivYes);
    }
    // The package:id/entry resource name makes the missing view identifiable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
