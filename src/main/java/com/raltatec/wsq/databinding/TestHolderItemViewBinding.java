/*
 * Binds the test_holder_item_view layout, a LinearLayout row. The row holds an icon with mask and
 * VIP overlays, a task status image, and text views for content, masked content, a go action, pay
 * count, prices, status, task type and user name with its masked twin. Both inflate overloads
 * funnel into bind, which can also wrap an existing row. bind checks every child in field order
 * and stops at the first absent one with a NullPointerException naming it; ll is not looked up but
 * taken from the root.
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

public final class TestHolderItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconMask;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivTaskStatus;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentMask;

  @NonNull
  public final TextView tvContentMaskKefu;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvPayNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTaskPrice;

  @NonNull
  public final TextView tvTaskType;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUsernameMask;

  /**
   * Assigns the seventeen views unchecked; bind passes the root twice, once as rootView and once
   * as ll.
   */
  public TestHolderItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconMask, @NonNull ImageView iconVip, @NonNull ImageView ivTaskStatus,
      @NonNull LinearLayout ll, @NonNull TextView tvContent, @NonNull TextView tvContentMask,
      @NonNull TextView tvContentMaskKefu, @NonNull TextView tvGo, @NonNull TextView tvPayNumber,
      @NonNull TextView tvPrice, @NonNull TextView tvStatus, @NonNull TextView tvTaskPrice,
      @NonNull TextView tvTaskType, @NonNull TextView tvUsername,
      @NonNull TextView tvUsernameMask) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconMask = iconMask;
    this.iconVip = iconVip;
    this.ivTaskStatus = ivTaskStatus;
    this.ll = ll;
    this.tvContent = tvContent;
    this.tvContentMask = tvContentMask;
    this.tvContentMaskKefu = tvContentMaskKefu;
    this.tvGo = tvGo;
    this.tvPayNumber = tvPayNumber;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvTaskPrice = tvTaskPrice;
    this.tvTaskType = tvTaskType;
    this.tvUsername = tvUsername;
    this.tvUsernameMask = tvUsernameMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestHolderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's layout_ attributes are not applied as layout params until it is
    // added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestHolderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so it returns the row itself; any requested
    // attachment is done by hand so bind works on the row rather than on parent.
    View root = inflater.inflate(R.layout.test_holder_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestHolderItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a break leaves id naming the failed view; if icon,
    // icon_mask and icon_vip exist but iv_task_status does not, iv_task_status is reported and
    // later views are never searched.
    missingId: {
      id = R.id.icon;
      // The search covers rootView's descendants only, which is why the root itself is taken by a
      // cast below rather than by id.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_mask;
      ImageView iconMask = ViewBindings.findChildViewById(rootView, id);
      if (iconMask == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = ViewBindings.findChildViewById(rootView, id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.iv_task_status;
      ImageView ivTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskStatus == null) {
        break missingId;
      }

      // Because the cast sits between lookups, a root that is not a LinearLayout throws
      // ClassCastException only after the four image lookups have succeeded.
      LinearLayout ll = (LinearLayout) rootView;

      // This lookup and some later ones use numeric ids as they are; a miss is reported by
      // resource name like the rest.
      id = 2131232004;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContent_mask;
      TextView tvContentMask = ViewBindings.findChildViewById(rootView, id);
      if (tvContentMask == null) {
        break missingId;
      }

      id = R.id.tvContent_mask_kefu;
      TextView tvContentMaskKefu = ViewBindings.findChildViewById(rootView, id);
      if (tvContentMaskKefu == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tvPayNumber;
      TextView tvPayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNumber == null) {
        break missingId;
      }

      id = 2131232196;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = 2131232364;
      TextView tvTaskPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPrice == null) {
        break missingId;
      }

      id = R.id.tvTaskType;
      TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      id = 2131232366;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvUsername_mask;
      TextView tvUsernameMask = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameMask == null) {
        break missingId;
      }

      return new TestHolderItemViewBinding((LinearLayout) rootView, icon, iconMask, iconVip,
          ivTaskStatus, ll, tvContent, tvContentMask, tvContentMaskKefu, tvGo, tvPayNumber, tvPrice,
          tvStatus, tvTaskPrice, tvTaskType, tvUsername, tvUsernameMask);
    }
    // Reached only through a break; id still holds the first missing view, rendered as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
