/*
 * Binds the ac_ws_report layout, whose root is a MotionLayout rather than a LinearLayout.
 * inflate() inflates the layout and hands the root to bind(). bind() requires all five TextViews
 * (mBack, mContent, mMore, mShare and mTitle) and builds the binding from them.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_ws_report layout; bind() finds each one, so no field is null.
 */
public final class AcWsReportBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final TextView mBack;

  @NonNull
  public final TextView mContent;

  @NonNull
  public final TextView mMore;

  @NonNull
  public final TextView mShare;

  @NonNull
  public final TextView mTitle;

  public AcWsReportBinding(@NonNull MotionLayout rootView, @NonNull TextView mBack, @NonNull TextView mContent, @NonNull TextView mMore,
      @NonNull TextView mShare, @NonNull TextView mTitle) {
    this.rootView = rootView;
    this.mBack = mBack;
    this.mContent = mContent;
    this.mMore = mMore;
    this.mShare = mShare;
    this.mTitle = mTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcWsReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcWsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the parent, which must then
    // be non-null, receives the view through addView.
    View root = inflater.inflate(R.layout.ac_ws_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcWsReportBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id left at that lookup's id. For example, a layout
    // lacking only mShare reports R.id.mShare.
    missingId: {
      id = R.id.mBack;
      TextView mBack = ViewBindings.findChildViewById(rootView, id);
      if (mBack == null) {
        break missingId;
      }

      id = R.id.mContent;
      TextView mContent = ViewBindings.findChildViewById(rootView, id);
      if (mContent == null) {
        break missingId;
      }

      id = R.id.mMore;
      TextView mMore = ViewBindings.findChildViewById(rootView, id);
      if (mMore == null) {
        break missingId;
      }

      id = R.id.mShare;
      TextView mShare = ViewBindings.findChildViewById(rootView, id);
      if (mShare == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind() is not a MotionLayout.
      return new AcWsReportBinding((MotionLayout) rootView, mBack, mContent, mMore, mShare, mTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
