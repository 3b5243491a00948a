/*
 * Turns the dialog_zk_shop_fx layout into a typed holder of its root LinearLayout and nineteen
 * child views. These are two ConstraintLayouts, three LinearLayouts, two ImageViews and twelve
 * TextViews. Both inflate overloads funnel into bind, which looks up every id in field order. bind
 * builds the holder only when all nineteen views resolve, otherwise it throws naming the first
 * absent id. The ConstraintLayout fields tie this class to the androidx constraintlayout library
 * at compile time.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the dialog_zk_shop_fx layout; bind() finds each one, so no field is null.
 */
public final class DialogZkShopFxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clFx;

  /**
   * close is a ConstraintLayout, while closeButton is a separate TextView with its own id. Both
   * must exist in the layout.
   */
  @NonNull
  public final ConstraintLayout close;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView earnedText;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final TextView goodsNameText;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final LinearLayout llMoments;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView timelineButton;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvEarnedIntegral;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView wechatButton;

  /**
   * Twelve TextView parameters sit in one list, so a reordered argument compiles and silently
   * swaps views. The call at the end of bind must follow this exact order.
   */
  public DialogZkShopFxBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clFx, @NonNull ConstraintLayout close,
      @NonNull TextView closeButton, @NonNull TextView discountText,
      @NonNull TextView earnedText, @NonNull ImageView goodsImage,
      @NonNull TextView goodsNameText, @NonNull ImageView ivThumb,
      @NonNull LinearLayout llMoments, @NonNull LinearLayout llSave,
      @NonNull LinearLayout llWechat, @NonNull TextView pointsText,
      @NonNull TextView saveButton, @NonNull TextView timelineButton,
      @NonNull TextView tvDiscount, @NonNull TextView tvEarnedIntegral,
      @NonNull TextView tvGoodsName, @NonNull TextView tvIntegral,
      @NonNull TextView wechatButton) {
    this.rootView = rootView;
    this.clFx = clFx;
    this.close = close;
    this.closeButton = closeButton;
    this.discountText = discountText;
    this.earnedText = earnedText;
    this.goodsImage = goodsImage;
    this.goodsNameText = goodsNameText;
    this.ivThumb = ivThumb;
    this.llMoments = llMoments;
    this.llSave = llSave;
    this.llWechat = llWechat;
    this.pointsText = pointsText;
    this.saveButton = saveButton;
    this.timelineButton = timelineButton;
    this.tvDiscount = tvDiscount;
    this.tvEarnedIntegral = tvEarnedIntegral;
    this.tvGoodsName = tvGoodsName;
    this.tvIntegral = tvIntegral;
    this.wechatButton = wechatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZkShopFxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied until the view is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZkShopFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent serves only for layout params here, and
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.dialog_zk_shop_fx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZkShopFxBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so after a break it identifies which of the nineteen
    // views was not found.
    int id;
    missingId: {
      id = R.id.clFx;
      // findChildViewById matches by id only; if the view with this id is not a ConstraintLayout,
      // this assignment throws ClassCastException before the null check runs.
      ConstraintLayout clFx = ViewBindings.findChildViewById(rootView, id);
      if (clFx == null) {
        break missingId;
      }

      id = R.id.close;
      ConstraintLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.earnedText;
      TextView earnedText = ViewBindings.findChildViewById(rootView, id);
      if (earnedText == null) {
        break missingId;
      }

      id = R.id.goodsImage;
      ImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goodsNameText;
      TextView goodsNameText = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameText == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.llMoments;
      LinearLayout llMoments = ViewBindings.findChildViewById(rootView, id);
      if (llMoments == null) {
        break missingId;
      }

      id = R.id.llSave;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.llWechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      // pointsText and tvIntegral, discountText and tvDiscount, and earnedText and
      // tvEarnedIntegral are all distinct ids, each required on its own.
      id = R.id.pointsText;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.timelineButton;
      TextView timelineButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineButton == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvEarnedIntegral;
      TextView tvEarnedIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnedIntegral == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.wechatButton;
      TextView wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, regardless of the ConstraintLayout children
      // found above.
      return new DialogZkShopFxBinding((LinearLayout) rootView, clFx, close, closeButton, discountText, earnedText, goodsImage,
          goodsNameText, ivThumb, llMoments, llSave, llWechat, pointsText, saveButton,
          timelineButton, tvDiscount, tvEarnedIntegral, tvGoodsName, tvIntegral,
          wechatButton);
    }
    // For example, if llSave and tvGoodsName are both absent, llSave is looked up first, so the
    // message names llSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
