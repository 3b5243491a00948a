/*
 * Binds the item_task layout, whose root is a ShadowLayout from com.lihang, to typed fields for a
 * container, two images and three task text views. inflate produces the root and bind resolves the
 * children by id in order, stopping at the first missing one with a NullPointerException that
 * names it. The root also fills sdItemTask, so rootView and sdItemTask are the same object.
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

import com.lihang.ShadowLayout;
import com.raltatec.wsq.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final ImageView ivImgArrow;

  @NonNull
  public final ShadowLayout sdItemTask;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTaskCode;

  @NonNull
  public final TextView tvTaskDescription;

  /**
   * The argument named llItem1 is stored as sdItemTask. All arguments are stored by position, with
   * no checks.
   */
  public ItemTaskBinding(@NonNull ShadowLayout rootView, @NonNull ConstraintLayout clContainer,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ShadowLayout llItem1,
      @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivTaskIcon = iv1;
    this.ivImgArrow = iv2;
    this.sdItemTask = llItem1;
    this.tvTaskTitle = tvTitle;
    this.tvTaskCode = tvSubtitle;
    this.tvTaskDescription = tvReward;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent, so bind gets the ShadowLayout root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    // Lookup order is cl_container, iv_task_icon, iv_img_arrow, then the three text ids. For
    // example, with iv_img_arrow and tv_task_title both absent, only iv_img_arrow is reported,
    // because the break happens there first.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_task_icon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.iv_img_arrow;
      ImageView ivImgArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivImgArrow == null) {
        break missingId;
      }

      // The cast happens after three lookups succeed. A root that is not a ShadowLayout throws
      // ClassCastException here, before the text views are checked.
      ShadowLayout sdItemTask = (ShadowLayout) rootView;

      id = R.id.tv_task_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tv_task_code;
      TextView tvTaskCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCode == null) {
        break missingId;
      }

      id = R.id.tv_task_description;
      TextView tvTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDescription == null) {
        break missingId;
      }

      return new ItemTaskBinding((ShadowLayout) rootView, clContainer, ivTaskIcon, ivImgArrow,
          sdItemTask, tvTaskTitle, tvTaskCode, tvTaskDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
