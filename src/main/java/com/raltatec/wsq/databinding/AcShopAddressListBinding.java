/*
 * Wraps the ac_shop_address_list layout in typed references to seven views. inflate() creates the
 * tree, can attach it to a parent and then calls bind(); bind() can also be used alone on a tree
 * inflated elsewhere. Lookups run in a fixed order, and the first one that fails aborts the whole
 * bind with an exception, so a half-filled binding never exists.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_shop_address_list layout; bind() finds each one, so no field is null.
 */
public final class AcShopAddressListBinding implements ViewBinding {
  /**
   * getRoot() returns this field; bind() casts its argument to LinearLayout, so the root element
   * of the layout must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  /**
   * This is the AndroidX RecyclerView, so a layout that puts another class under this id fails in
   * bind().
   */
  @NonNull
  public final RecyclerView recyclerView;

  public AcShopAddressListBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton, @NonNull LinearLayout addressLayout,
      @NonNull TextView addressText, @NonNull ImageView backIcon,
      @NonNull TextView nameText, @NonNull TextView phoneText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.backIcon = backIcon;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcShopAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree unattached and without layout params from a parent; the caller adds
    // getRoot() to a container or window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcShopAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the tree, so it returns the layout's own root; any
    // attaching is done on the next lines.
    View root = inflater.inflate(R.layout.ac_shop_address_list, parent, false);
    if (attachToParent) {
      // Passing true together with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcShopAddressListBinding bind(@NonNull View rootView) {
    int id;
    // The break statements below land after this block, where id still holds the lookup that
    // returned null.
    missingId: {
      id = R.id.addButton;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The order of these arguments must match the constructor's parameters; several are
      // TextViews, so a mix-up would compile and bind the wrong view.
      return new AcShopAddressListBinding((LinearLayout) rootView, addButton, addressLayout, addressText, backIcon, nameText,
          phoneText, recyclerView);
    }
    // Example: if backIcon is the first lookup to fail, the message ends with id/backIcon, even if
    // later ids such as recyclerView are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
