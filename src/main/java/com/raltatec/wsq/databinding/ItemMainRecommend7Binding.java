/*
 * Binds one item_main_recommend7 row: a root LinearLayout, an ImageView, a LinearLayout and four
 * TextViews, three of which are tvHour, tvMinute and tvSecond. inflate() creates the tree and
 * hands it to bind(). bind() locates every child by id before building the holder, and throws on
 * the first id not present.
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
 * Holds the views of the item_main_recommend7 layout; bind() finds each one, so no field is null.
 */
public final class ItemMainRecommend7Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView llEndTime;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSecond;

  /**
   * Five parameters are TextViews, so the order of the arguments alone decides which field gets
   * which view. Nothing is checked here.
   */
  public ItemMainRecommend7Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgCover, @NonNull TextView llEndTime, @NonNull LinearLayout llSearch,
      @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.llEndTime = llEndTime;
    this.llSearch = llSearch;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainRecommend7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainRecommend7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated row itself is returned. If attachToParent is true, the
    // row is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_main_recommend7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainRecommend7Binding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the statements after this block with id still set. The exception
    // therefore reports the first missing view in this order. For example, with llSearch and
    // tvHour both absent, only llSearch is named.
    missingId: {
      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      // Looked up as a TextView, not a LinearLayout. The view with this id must be a TextView or
      // the assignment throws ClassCastException.
      id = R.id.llEndTime;
      TextView llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a LinearLayout or the cast
      // throws.
      return new ItemMainRecommend7Binding((LinearLayout) rootView, imgCover, llEndTime, llSearch, tvHour, tvMinute, tvSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
