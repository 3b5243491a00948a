/*
 * Binds the item_shop_xnk layout, a LinearLayout root holding an icon and three text views.
 * inflate builds the view tree and bind finds the four children by id in order, stopping at the
 * first one that is absent and throwing a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

public final class ItemShopXnkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView xnkText;

  public ItemShopXnkBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView nameText, @NonNull TextView priceText, @NonNull TextView xnkText) {
    this.rootView = rootView;
    this.icon = icon;
    this.nameText = nameText;
    this.priceText = priceText;
    this.xnkText = xnkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopXnkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopXnkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not the parent, is returned; attaching by
    // hand then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shop_xnk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopXnkBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every lookup that comes back null breaks out with id naming that child, and
    // the statements after the block use it for the error.
    missingId: {
      id = 2131231347;
      // The generic return is cast to ImageView at this assignment, so a child with this id but of
      // another view type throws a ClassCastException.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131232089;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131232289;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131232366;
      TextView xnkText = ViewBindings.findChildViewById(rootView, id);
      if (xnkText == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed; nameText, priceText and xnkText share one
      // type, so their order here must match the constructor, since a swap would still compile.
      return new ItemShopXnkBinding((LinearLayout) rootView, icon, nameText, priceText, xnkText);
    }
    // getResourceName turns the id left by the break into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
