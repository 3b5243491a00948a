/*
 * Holds typed references to the views of the item_shop_zk layout, a LinearLayout root with three
 * images, many text views and an inner content layout. Callers either inflate the layout through
 * inflate, which then calls bind, or pass an already inflated root straight to bind. bind looks up
 * each child by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id, so a returned binding has every field set. The fields
 * are final and only the constructor writes them, which bind calls once all lookups succeed.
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

public final class ItemShopZkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView blITem1;

  @NonNull
  public final ImageView blITem2;

  /**
   * Filled from the view with id iv_img_arrow, so the layout must keep that id on this image.
   */
  @NonNull
  public final ImageView blITem3;

  /**
   * Refers to the same LinearLayout object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final TextView tvApptitle;

  @NonNull
  public final TextView tvJdTitle;

  @NonNull
  public final TextView tvJdPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvDes2;

  @NonNull
  public final TextView tvDes3;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRight1;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView shippingText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Stores the given views as they are, with no null checks, since bind is the path that makes
   * sure each argument was found. Arguments are positional, so their order here must match the
   * call in bind.
   */
  public ItemShopZkBinding(@NonNull LinearLayout rootView, @NonNull ImageView blITem1,
      @NonNull ImageView blITem2, @NonNull ImageView blITem3, @NonNull LinearLayout llItem1,
      @NonNull TextView tvApptitle, @NonNull TextView tvJdTitle, @NonNull TextView tvJdPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvDes2, @NonNull TextView tvDes3,
      @NonNull TextView tvHot, @NonNull TextView tvRight, @NonNull TextView tvRight1,
      @NonNull TextView tvRight2, @NonNull TextView subtitleText, @NonNull TextView remarkText, @NonNull ImageView imageRight, @NonNull TextView ratingText, @NonNull TextView nameText, @NonNull TextView stockText, @NonNull TextView tagText, @NonNull TextView shippingText, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.blITem1 = blITem1;
    this.blITem2 = blITem2;
    this.blITem3 = blITem3;
    this.llItem1 = llItem1;
    this.tvApptitle = tvApptitle;
    this.tvJdTitle = tvJdTitle;
    this.tvJdPrice = tvJdPrice;
    this.tvPrice = tvPrice;
    this.tvDes2 = tvDes2;
    this.tvDes3 = tvDes3;
    this.tvHot = tvHot;
    this.tvRight = tvRight;
    this.tvRight1 = tvRight1;
    this.tvRight2 = tvRight2;
    this.subtitleText = subtitleText;
    this.remarkText = remarkText;
    this.imageRight = imageRight;
    this.ratingText = ratingText;
    this.nameText = nameText;
    this.stockText = stockText;
    this.tagText = tagText;
    this.shippingText = shippingText;
    this.contentLayout = contentLayout;
  }

  /**
   * Returns the root that bind received, cast to LinearLayout, which is also the object held in
   * llItem1.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until a caller
   * adds it somewhere.
   */
  @NonNull
  public static ItemShopZkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopZkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params and return the item
    // root itself. If it attached here, it would return parent instead and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.item_shop_zk, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the first three lookups succeed and rootView is not a LinearLayout, the cast for llItem1
   * throws ClassCastException before the text views are checked.
   */
  @NonNull
  public static ItemShopZkBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    // Lookups run in the order written below, so when two views are missing, the first one in this
    // order is reported. For example, with tv_price absent and everything before it present, id
    // holds R.id.tv_price at the break and the message names it.
    missingId: {
      id = R.id.bl_ITem1;
      ImageView blITem1 = ViewBindings.findChildViewById(rootView, id);
      if (blITem1 == null) {
        break missingId;
      }

      id = R.id.bl_ITem2;
      ImageView blITem2 = ViewBindings.findChildViewById(rootView, id);
      if (blITem2 == null) {
        break missingId;
      }

      id = R.id.iv_img_arrow;
      ImageView blITem3 = ViewBindings.findChildViewById(rootView, id);
      if (blITem3 == null) {
        break missingId;
      }

      // The root is taken as llItem1 directly instead of being searched for, since the child
      // lookup only looks below rootView.
      LinearLayout llItem1 = (LinearLayout) rootView;

      id = R.id.tv_apptitle;
      TextView tvApptitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApptitle == null) {
        break missingId;
      }

      id = R.id.tv_jd_title;
      TextView tvJdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJdTitle == null) {
        break missingId;
      }

      id = R.id.tv_jd_price;
      TextView tvJdPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvJdPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_des2;
      TextView tvDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes2 == null) {
        break missingId;
      }

      id = R.id.tv_des3;
      TextView tvDes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes3 == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_right1;
      TextView tvRight1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight1 == null) {
        break missingId;
      }

      id = R.id.tv_right2;
      TextView tvRight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight2 == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.remarkText;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.stockText;
      TextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      id = R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.shippingText;
      TextView shippingText = ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so all constructor arguments are non-null.
      return new ItemShopZkBinding((LinearLayout) rootView, blITem1, blITem2, blITem3, llItem1,
          tvApptitle, tvJdTitle, tvJdPrice, tvPrice, tvDes2, tvDes3, tvHot, tvRight, tvRight1,
          tvRight2, subtitleText, remarkText, imageRight, ratingText, nameText, stockText, tagText, shippingText, contentLayout);
    }
    // getResourceName turns the integer id into its package:type/entry form for the message. It
    // can itself throw Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
