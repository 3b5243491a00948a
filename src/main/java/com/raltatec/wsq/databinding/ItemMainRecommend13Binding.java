/*
 * Maps the item_main_recommend13 layout to two image views and seven text views under a
 * LinearLayout root. The inflate overloads load the layout and pass its root to bind. bind
 * searches for each child by id in alphabetical field order and constructs the binding once all
 * nine are found. Otherwise it throws with the resource name of the first missing id.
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

/**
 * Holds the views of the item_main_recommend13 layout; bind() finds each one, so no field is null.
 */
public final class ItemMainRecommend13Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgShare13;

  /**
   * Typed as TextView, so the element with id llTime in the layout must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView llTime;

  @NonNull
  public final TextView tZkJf;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvMinute;

  /**
   * After the two ImageViews, seven TextViews follow in alphabetical id order: llTime, tZkJf,
   * tvDay, tvGoodsName, tvHour, tvIntegral, tvMinute. Swapping tvHour and tvMinute, for example,
   * still compiles.
   */
  public ItemMainRecommend13Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgCover, @NonNull ImageView imgShare13, @NonNull TextView llTime,
      @NonNull TextView tZkJf, @NonNull TextView tvDay, @NonNull TextView tvGoodsName,
      @NonNull TextView tvHour, @NonNull TextView tvIntegral, @NonNull TextView tvMinute) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.imgShare13 = imgShare13;
    this.llTime = llTime;
    this.tZkJf = tZkJf;
    this.tvDay = tvDay;
    this.tvGoodsName = tvGoodsName;
    this.tvHour = tvHour;
    this.tvIntegral = tvIntegral;
    this.tvMinute = tvMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainRecommend13Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses the parent only for layout parameters. With attachToParent true, the parent
   * must be non-null before addView.
   */
  @NonNull
  public static ItemMainRecommend13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_recommend13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainRecommend13Binding bind(@NonNull View rootView) {
    int id;
    // Lookups happen one at a time. A break leaves id on the failed one, and the code after the
    // block turns that id into a name.
    missingId: {
      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.imgShare13;
      ImageView imgShare13 = ViewBindings.findChildViewById(rootView, id);
      if (imgShare13 == null) {
        break missingId;
      }

      id = R.id.llTime;
      // findChildViewById returns a generic type, so this assignment casts to TextView. A non-text
      // view with id llTime would throw ClassCastException, not the missing-view message.
      TextView llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tZkJf;
      TextView tZkJf = ViewBindings.findChildViewById(rootView, id);
      if (tZkJf == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      // All nine children exist when this line runs. The root itself still has to be a
      // LinearLayout for the cast to succeed.
      return new ItemMainRecommend13Binding((LinearLayout) rootView, imgCover, imgShare13, llTime, tZkJf, tvDay, tvGoodsName, tvHour,
          tvIntegral, tvMinute);
    }
    // For example, if tvDay is the first absent view, tvGoodsName, tvHour, tvIntegral and tvMinute
    // are never looked up, and the message names tvDay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
