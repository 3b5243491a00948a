/*
 * Holds typed references to the views of the popo_task layout: a LinearLayout root containing
 * close and go images, price and task-price text views with their tips, two images, a content
 * layout and a subtitle. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing root to bind, and both routes end in bind. bind looks up every
 * child by id and builds the instance only after all are found. A missing child aborts the whole
 * bind with a NullPointerException naming that child's resource, so a binding returned by bind
 * holds no null fields.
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

public final class PopoTaskBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot returns it, and it is the view whose descendants bind
   * searched.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTip;

  @NonNull
  public final TextView tvTaskPrice;

  @NonNull
  public final TextView tvTaskPriceTip;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  /**
   * Stores the given views as they are with no checks, so the non-null guarantee comes only from
   * going through bind.
   */
  public PopoTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivGo, @NonNull LinearLayout linearLayout, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceTip, @NonNull TextView tvTaskPrice,
      @NonNull TextView tvTaskPriceTip, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull LinearLayout contentLayout, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGo = ivGo;
    this.linearLayout = linearLayout;
    this.tvPrice = tvPrice;
    this.tvPriceTip = tvPriceTip;
    this.tvTaskPrice = tvTaskPrice;
    this.tvTaskPriceTip = tvTaskPriceTip;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's layout_ attributes into layout
    // params until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; attaching by hand below keeps bind working on that root.
    View root = inflater.inflate(R.layout.popo_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id holding the first missing
    // view; views are checked in field order, so with ivClose present and ivGo absent the error
    // names ivGo.
    missingId: {
      id = R.id.ivClose;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGo;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // A numeric id is assigned directly here; it is looked up, and reported if absent, the same
      // way as the named ids.
      id = 2131232230;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceTip;
      TextView tvPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTip == null) {
        break missingId;
      }

      id = 2131232245;
      TextView tvTaskPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPrice == null) {
        break missingId;
      }

      id = 2131232366;
      TextView tvTaskPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPriceTip == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PopoTaskBinding((LinearLayout) rootView, ivClose, ivGo, linearLayout, tvPrice,
          tvPriceTip, tvTaskPrice, tvTaskPriceTip, firstImage, secondImage, contentLayout, subtitleText);
    }
    // Reached only through a break; getResourceName turns the int id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
