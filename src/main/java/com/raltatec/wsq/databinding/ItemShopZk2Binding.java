/*
 * Binds the item_shop_zk2 layout, a ConstraintLayout root holding an icon, an avatar, two inner
 * LinearLayouts and many text views, with one final field for each. The inflate overloads create
 * the view tree and hand it to bind, which runs 19 lookups by id in order and builds the binding
 * only if every child is found. A missing child stops the lookups with a NullPointerException that
 * names it. bodyLayout2 is not looked up but is the root cast to ConstraintLayout, so it is the
 * same view as rootView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltatec.wsq.R;

public final class ItemShopZk2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Same view as rootView; bind fills it from the root with a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout bodyLayout2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView zkText2;

  @NonNull
  public final TextView zkText4;

  @NonNull
  public final TextView zkText5;

  @NonNull
  public final TextView priceText;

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
  public final TextView titleText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView salesText;

  @NonNull
  public final TextView shopText;

  /**
   * Parameter order differs from the field declaration order (icon comes second here), and most
   * parameters are TextViews, so a call that swaps two of them still compiles and binds the wrong
   * views.
   */
  public ItemShopZk2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ShapeableImageView avatar, @NonNull LinearLayout footerLayout,
      @NonNull ConstraintLayout bodyLayout2, @NonNull LinearLayout headerLayout,
      @NonNull TextView zkText2, @NonNull TextView zkText4, @NonNull TextView zkText5,
      @NonNull TextView priceText, @NonNull TextView zkText6, @NonNull TextView zkText7,
      @NonNull TextView zkText8, @NonNull TextView zkText9, @NonNull TextView zkText92, @NonNull TextView titleText, @NonNull TextView locationText, @NonNull TextView ratingText, @NonNull TextView originalPriceText, @NonNull TextView salesText, @NonNull TextView shopText) {
    this.rootView = rootView;
    this.icon = icon;
    this.avatar = avatar;
    this.footerLayout = footerLayout;
    this.bodyLayout2 = bodyLayout2;
    this.headerLayout = headerLayout;
    this.zkText2 = zkText2;
    this.zkText4 = zkText4;
    this.zkText5 = zkText5;
    this.priceText = priceText;
    this.zkText6 = zkText6;
    this.zkText7 = zkText7;
    this.zkText8 = zkText8;
    this.zkText9 = zkText9;
    this.zkText92 = zkText92;
    this.titleText = titleText;
    this.locationText = locationText;
    this.ratingText = ratingText;
    this.originalPriceText = originalPriceText;
    this.salesText = salesText;
    this.shopText = shopText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopZk2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopZk2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout root; addView then attaches it,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shop_zk2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopZk2Binding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup sets id beforehand, so a break leaves id set to the child that
    // was not found for the code that follows.
    missingId: {
      id = 2131231219;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131231347;
      // The generic lookup result is cast to ShapeableImageView here, so the view with this id
      // must be that class or a subclass, or a ClassCastException is thrown.
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131231416;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails here with a ClassCastException,
      // after the first three lookups have already passed.
      ConstraintLayout bodyLayout2 = (ConstraintLayout) rootView;

      id = 2131231562;
      // Like footerLayout, this must be a LinearLayout child below the root, since the lookup
      // never matches the root itself.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131232038;
      TextView zkText2 = ViewBindings.findChildViewById(rootView, id);
      if (zkText2 == null) {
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

      id = 2131232289;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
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

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.originalPriceText;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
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

      // Reached only after all 19 lookups succeed; the arguments follow the constructor's
      // parameter order, so any new field must be added to that signature in the same position as
      // here.
      return new ItemShopZk2Binding((ConstraintLayout) rootView, icon, avatar, footerLayout,
          bodyLayout2, headerLayout, zkText2, zkText4, zkText5, priceText, zkText6, zkText7,
          zkText8, zkText9, zkText92, titleText, locationText, ratingText, originalPriceText, salesText, shopText);
    }
    // getResourceName turns the id left by the break into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
