/*
 * Binds the item_task_record layout, a ConstraintLayout root holding six text views, to typed
 * fields. inflate creates the views and bind resolves each child by id in a fixed order, throwing
 * a NullPointerException that names the first missing id. When all are found it returns a binding
 * whose final fields are set once and never changed.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

public final class ItemTaskRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Filled from the view with id tv_content.
   */
  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvMoney;

  /**
   * Arguments are stored by position with no checks, and bind makes sure each one is non-null.
   */
  public ItemTaskRecordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTime, @NonNull TextView tvAmount,
      @NonNull TextView tvStatus, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvAmount = tvAmount;
    this.tvStatus = tvStatus;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the record root itself, which bind needs. Any attaching is done
    // on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskRecordBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    // For example, if tv_title and tv_subtitle exist but tv_content does not, id equals
    // R.id.tv_content at the break, and the id used for tvTime appears in the message.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens last, so a wrong root type only shows up
      // after all six children are found.
      return new ItemTaskRecordBinding((ConstraintLayout) rootView, tvTitle, tvSubtitle, tvTime,
          tvAmount, tvStatus, tvMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
