/*
 * Wraps the ac_feedback layout: inflate() builds it and bind() finds six views below the
 * LinearLayout root by id, in the same order as the fields. It throws a NullPointerException that
 * names the first missing id.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_feedback layout; bind() finds each one, so no field is null.
 */
public final class AcFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * rvType and rvImg are both RecyclerViews, and this class sets no adapter on either.
   */
  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final TextView tvWeb;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Keeps the views as passed without checking them; only bind() looks each one up first.
   */
  public AcFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView rvType, @NonNull EditText etContent, @NonNull RecyclerView rvImg, @NonNull TextView tvWeb, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvType = rvType;
    this.etContent = etContent;
    this.rvImg = rvImg;
    this.tvWeb = tvWeb;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; the attach
    // that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order here is ivBack, rvType, etContent, rvImg, tvWeb, btnSubmit rather than
      // alphabetical; with rvImg and tvWeb both missing, the message names rvImg.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvType;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rvImg;
      RecyclerView rvImg = ViewBindings.findChildViewById(rootView, id);
      if (rvImg == null) {
        break missingId;
      }

      id = R.id.tvWeb;
      TextView tvWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvWeb == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // All six views were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new AcFeedbackBinding((LinearLayout) rootView, ivBack, rvType, etContent, rvImg, tvWeb, btnSubmit);
    }
    // Only reached by a break, with id still holding the view that was not found; that id is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
