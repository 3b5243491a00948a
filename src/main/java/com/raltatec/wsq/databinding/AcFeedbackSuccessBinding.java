/*
 * Wraps the ac_feedback_success layout in a typed holder for its root LinearLayout and three child
 * views. Both inflate overloads build the view tree and pass it to bind. bind looks up ivBack,
 * btnFinish and tvWeb in that order and throws on the first one that is absent, so a caller gets
 * either a fully filled binding or an exception.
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
 * Holds the views of the ac_feedback_success layout; bind() finds each one, so no field is null.
 */
public final class AcFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final TextView tvWeb;

  public AcFeedbackSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView btnFinish, @NonNull TextView tvWeb) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.btnFinish = btnFinish;
    this.tvWeb = tvWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for its layout params. Attach is always false
    // here, so the root is added at most once, by the branch below.
    View root = inflater.inflate(R.layout.ac_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFeedbackSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that after a break it still holds the missing view's
    // id. With ivBack found but btnFinish absent, the exception names btnFinish and tvWeb is never
    // searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      TextView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.tvWeb;
      TextView tvWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvWeb == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; any other root fails with a
      // ClassCastException.
      return new AcFeedbackSuccessBinding((LinearLayout) rootView, ivBack, btnFinish, tvWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
