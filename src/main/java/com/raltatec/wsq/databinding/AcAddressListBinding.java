/*
 * Wraps the ac_address_list layout: a LinearLayout root with two TextViews and a RecyclerView.
 * inflate() builds the tree, and bind() then looks up each child by id. The holder only stores
 * references; this class sets no adapter or layout manager on rvAddress.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_address_list layout; bind() finds each one, so no field is null.
 */
public final class AcAddressListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addAddress;

  @NonNull
  public final TextView back;

  @NonNull
  public final RecyclerView rvAddress;

  public AcAddressListBinding(@NonNull LinearLayout rootView, @NonNull TextView addAddress, @NonNull TextView back, @NonNull RecyclerView rvAddress) {
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.back = back;
    this.rvAddress = rvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater does not apply the root's layout_width and layout_height
    // from the layout, and the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcAddressListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addAddress;
      TextView addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rvAddress;
      // The RecyclerView is fetched the same way as the TextViews; if rvAddress is absent, bind()
      // throws naming it after addAddress and back were already found.
      RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvAddress == null) {
        break missingId;
      }

      // Reached only when all three children are non-null; the cast then requires the root itself
      // to be a LinearLayout.
      return new AcAddressListBinding((LinearLayout) rootView, addAddress, back, rvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
