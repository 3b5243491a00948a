/*
 * Binds the item_task1 layout: a LinearLayout root containing a ConstraintLayout container, an
 * icon, an arrow image, an inner LinearLayout and three task text views. inflate creates the views
 * and passes the root to bind. bind resolves the seven children by id in a fixed order and fails
 * with a NullPointerException naming the first missing id. Otherwise it builds the binding, whose
 * final fields other code reads.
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

public final class ItemTask1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final ImageView ivImgArrow;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTaskCode;

  @NonNull
  public final TextView tvTaskDescription;

  /**
   * The parameters iv1, iv2, llItem1, tvTitle, tvSubtitle and tvReward are stored by position into
   * ivTaskIcon, ivImgArrow, llItem, tvTaskTitle, tvTaskCode and tvTaskDescription, so callers must
   * pass views in that order.
   */
  public ItemTask1Binding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clContainer,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull LinearLayout llItem1,
      @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivTaskIcon = iv1;
    this.ivImgArrow = iv2;
    this.llItem = llItem1;
    this.tvTaskTitle = tvTitle;
    this.tvTaskCode = tvSubtitle;
    this.tvTaskDescription = tvReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTask1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTask1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the item root for bind. Attaching happens
    // by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTask1Binding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    // Unlike ItemTaskBinding, ll_item is searched for among the children here rather than taken
    // from the root, so the layout must hold a separate view with that id below the root.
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

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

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

      // The cast of the root to LinearLayout runs only after all seven lookups succeed, and a
      // different root type then throws ClassCastException.
      return new ItemTask1Binding((LinearLayout) rootView, clContainer, ivTaskIcon, ivImgArrow,
          llItem, tvTaskTitle, tvTaskCode, tvTaskDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
