/*
 * Turns the dialog_recommend_copy layout into a typed holder of its root LinearLayout and three
 * TextViews. inflate always routes through bind, which looks up btnClose, btnWechat and tvMessage
 * in that order. The holder is built only when all three are found.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the dialog_recommend_copy layout; bind() finds each one, so no field is null.
 */
public final class DialogRecommendCopyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnWechat;

  @NonNull
  public final TextView tvMessage;

  /**
   * All three child parameters are TextViews, so the compiler cannot catch a swapped argument.
   * bind passes them in declaration order.
   */
  public DialogRecommendCopyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnWechat, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnWechat = btnWechat;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommendCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommendCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recommend_copy, parent, false);
    if (attachToParent) {
      // This addView is the only attach step and requires a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommendCopyBinding bind(@NonNull View rootView) {
    // id tracks the id currently being looked up, so a break leaves the missing view's id here for
    // the exception.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnWechat;
      TextView btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogRecommendCopyBinding((LinearLayout) rootView, btnClose, btnWechat, tvMessage);
    }
    // For example, if only btnWechat is absent, btnClose succeeds first, the break happens at
    // btnWechat, and the message names btnWechat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
