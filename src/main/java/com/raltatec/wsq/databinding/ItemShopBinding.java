/*
 * Wraps one inflated item_shop layout, a ConstraintLayout holding an icon, an avatar and two text
 * views, in an object with typed final fields for those views. Both inflate overloads build the
 * view tree and hand it to bind, as can a caller that already has the inflated view. bind looks up
 * each child by id in a fixed order and builds the binding only if all are found, so a returned
 * binding has no null field.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltatec.wsq.R;

public final class ItemShopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking for a child.
   */
  @NonNull
  public final ConstraintLayout bodyLayout2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  public ItemShopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ShapeableImageView avatar, @NonNull ConstraintLayout bodyLayout2,
      @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.avatar = avatar;
    this.bodyLayout2 = bodyLayout2;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller gets a detached view tree and must add it
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards keeps the inflated view as
    // the result rather than the parent; passing attachToParent as true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id it was
    // looking for, so the code after the block can name the missing view.
    missingId: {
      id = 2131231152;
      // findChildViewById returns a generic type, so a child with this id that is not an ImageView
      // fails here with a ClassCastException, not the missing-view error.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131231347;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      ConstraintLayout bodyLayout2 = (ConstraintLayout) rootView;

      id = 2131232289;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131232366;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemShopBinding((ConstraintLayout) rootView, icon, avatar, bodyLayout2,
          priceText, titleText);
    }
    // Reached only through a break; getResourceName turns the failing id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
