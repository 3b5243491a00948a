/*
 * Binds the item_shop_zk1 layout, a LinearLayout root holding three images, many text views and
 * one inner LinearLayout, with one final field for each. The inflate overloads build the view tree
 * and pass it to bind, which runs 21 lookups by id in a fixed order and creates the binding only
 * when all succeed. The first child not found ends the search, and a NullPointerException names
 * its resource. zkLayout1 is not looked up but is the root itself, so it and rootView are the same
 * view.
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

public final class ItemShopZk1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  /**
   * Same view as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout zkLayout1;

  @NonNull
  public final TextView zkText1;

  @NonNull
  public final TextView zkText2;

  @NonNull
  public final TextView zkText3;

  @NonNull
  public final TextView zkText4;

  @NonNull
  public final TextView zkText5;

  @NonNull
  public final TextView zkText6;

  @NonNull
  public final TextView zkText7;

  @NonNull
  public final TextView zkText8;

  @NonNull
  public final TextView zkText9;

  @NonNull
  public final TextView zkText92;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView salesText;

  @NonNull
  public final TextView shopText;

  @NonNull
  public final TextView ratingText;

  /**
   * A child LinearLayout found by id, unlike zkLayout1, so it is a separate view from the root.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Most parameters are TextViews, so callers must pass them in exactly this order; swapping two
   * compiles without error and binds the wrong view to a field.
   */
  public ItemShopZk1Binding(@NonNull LinearLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageThree, @NonNull ImageView imageTwo,
      @NonNull LinearLayout zkLayout1, @NonNull TextView zkText1, @NonNull TextView zkText2,
      @NonNull TextView zkText3, @NonNull TextView zkText4, @NonNull TextView zkText5,
      @NonNull TextView zkText6, @NonNull TextView zkText7, @NonNull TextView zkText8,
      @NonNull TextView zkText9, @NonNull TextView zkText92, @NonNull TextView subtitleText, @NonNull TextView footerText, @NonNull TextView locationText, @NonNull TextView titleText, @NonNull TextView salesText, @NonNull TextView shopText, @NonNull TextView ratingText, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.zkLayout1 = zkLayout1;
    this.zkText1 = zkText1;
    this.zkText2 = zkText2;
    this.zkText3 = zkText3;
    this.zkText4 = zkText4;
    this.zkText5 = zkText5;
    this.zkText6 = zkText6;
    this.zkText7 = zkText7;
    this.zkText8 = zkText8;
    this.zkText9 = zkText9;
    this.zkText92 = zkText92;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.locationText = locationText;
    this.titleText = titleText;
    this.salesText = salesText;
    this.shopText = shopText;
    this.ratingText = ratingText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopZk1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopZk1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand so that the returned view is the layout root; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shop_zk1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopZk1Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break out of this block leaves id holding the child that
    // was missing, and the code after the block reports it.
    missingId: {
      id = 2131231219;
      // findChildViewById searches only below the root, never the root itself, which is why the
      // root is taken by a cast below rather than a lookup.
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131231227;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131231262;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws a ClassCastException
      // here, before any text view is looked up.
      LinearLayout zkLayout1 = (LinearLayout) rootView;

      id = 2131232004;
      // The generic result is cast to TextView at this assignment, so a child of another view type
      // with this id fails with a ClassCastException instead of the missing-view error.
      TextView zkText1 = ViewBindings.findChildViewById(rootView, id);
      if (zkText1 == null) {
        break missingId;
      }

      id = 2131232038;
      TextView zkText2 = ViewBindings.findChildViewById(rootView, id);
      if (zkText2 == null) {
        break missingId;
      }

      id = 2131232075;
      TextView zkText3 = ViewBindings.findChildViewById(rootView, id);
      if (zkText3 == null) {
        break missingId;
      }

      id = 2131232122;
      TextView zkText4 = ViewBindings.findChildViewById(rootView, id);
      if (zkText4 == null) {
        break missingId;
      }

      id = 2131232126;
      TextView zkText5 = ViewBindings.findChildViewById(rootView, id);
      if (zkText5 == null) {
        break missingId;
      }

      id = 2131232363;
      TextView zkText6 = ViewBindings.findChildViewById(rootView, id);
      if (zkText6 == null) {
        break missingId;
      }

      id = 2131232364;
      TextView zkText7 = ViewBindings.findChildViewById(rootView, id);
      if (zkText7 == null) {
        break missingId;
      }

      id = 2131232365;
      TextView zkText8 = ViewBindings.findChildViewById(rootView, id);
      if (zkText8 == null) {
        break missingId;
      }

      id = 2131232366;
      TextView zkText9 = ViewBindings.findChildViewById(rootView, id);
      if (zkText9 == null) {
        break missingId;
      }

      id = 2131232396;
      TextView zkText92 = ViewBindings.findChildViewById(rootView, id);
      if (zkText92 == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.salesText;
      TextView salesText = ViewBindings.findChildViewById(rootView, id);
      if (salesText == null) {
        break missingId;
      }

      id = R.id.shopText;
      TextView shopText = ViewBindings.findChildViewById(rootView, id);
      if (shopText == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // This lookup must find a LinearLayout; the same generic cast applies as for the text views.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed; the argument order follows the constructor's
      // parameter order, not the order of the field declarations.
      return new ItemShopZk1Binding((LinearLayout) rootView, imageOne, imageThree, imageTwo,
          zkLayout1, zkText1, zkText2, zkText3, zkText4, zkText5, zkText6, zkText7, zkText8,
          zkText9, zkText92, subtitleText, footerText, locationText, titleText, salesText, shopText, ratingText, contentLayout);
    }
    // getResourceName turns the id left by the break into a resource name, so the message
    // identifies which of the 21 children is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
