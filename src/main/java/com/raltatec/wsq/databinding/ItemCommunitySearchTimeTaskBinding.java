/*
 * Gives typed access to the item_community_search_time_task layout, a LinearLayout root that holds
 * a ConstraintLayout (clRoot) and six TextViews: des, jiangliValue, title, and separate tvHour,
 * tvMinute and tvSecond fields. The inflate overloads build the tree and pass it to bind(). bind()
 * resolves the seven IDs in a fixed order and returns the wrapper only when all are found.
 * Otherwise it throws and names the first missing ID, so renaming or dropping any of these views
 * in the layout breaks every bind() call.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the item_community_search_time_task layout; bind() finds each one, so no field is null.
 */
public final class ItemCommunitySearchTimeTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A ConstraintLayout found under the LinearLayout root. getRoot() returns the LinearLayout, not
   * this view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView jiangliValue;

  @NonNull
  public final TextView title;

  /**
   * Hours, minutes and seconds are three separate TextViews, so each part has to be set on its own
   * field.
   */
  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSecond;

  public ItemCommunitySearchTimeTaskBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull TextView des, @NonNull TextView jiangliValue,
      @NonNull TextView title, @NonNull TextView tvHour, @NonNull TextView tvMinute,
      @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.des = des;
    this.jiangliValue = jiangliValue;
    this.title = title;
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
  public static ItemCommunitySearchTimeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunitySearchTimeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the code below does it, and throws if parent is
    // null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_community_search_time_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunitySearchTimeTaskBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after the break it holds the ID of the first view
    // not found.
    int id;
    missingId: {
      // Lookups run from clRoot through tvSecond. If several views are missing, the earliest one
      // in this order is the one reported.
      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.jiangliValue;
      TextView jiangliValue = ViewBindings.findChildViewById(rootView, id);
      if (jiangliValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // The last check; reaching the return below means all seven views were found.
      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemCommunitySearchTimeTaskBinding((LinearLayout) rootView, clRoot, des, jiangliValue, title, tvHour, tvMinute, tvSecond);
    }
    // Turns the missing numeric ID into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
