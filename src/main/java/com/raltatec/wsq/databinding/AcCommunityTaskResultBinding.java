/*
 * Binds the views of the ac_community_task_result layout, whose root is a LinearLayout, to typed
 * final fields. Either inflate overload inflates that layout and passes its root to bind. bind
 * looks up eight required children and either throws a NullPointerException naming the first
 * absent one or constructs the binding. The instance then holds fixed references into that one
 * view tree, with getRoot giving its top view.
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

import com.google.android.material.button.MaterialButton;
import com.raltatec.wsq.R;

/**
 * All eight child fields plus the root are non-null after a successful bind, since any missing
 * child aborts it with an exception.
 */
public final class AcCommunityTaskResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final LinearLayout llOther;

  /**
   * The argument order differs from the field order, and bind must match this signature exactly.
   * Swapping the five LinearLayout parameters would compile but wire the wrong views.
   */
  public AcCommunityTaskResultBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView statusIcon, @NonNull LinearLayout actionLayout,
      @NonNull LinearLayout footerLayout, @NonNull TextView messageText, @NonNull LinearLayout llSuccess, @NonNull LinearLayout llOther) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.footerLayout = footerLayout;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
    this.statusIcon = statusIcon;
    this.llSuccess = llSuccess;
    this.llOther = llOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCommunityTaskResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCommunityTaskResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself for bind; the
    // manual addView covers attaching when requested.
    View root = inflater.inflate(R.layout.ac_community_task_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCommunityTaskResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break here skips the return, and id still names the lookup that failed. For example, if
    // statusIcon is missing, confirmButton and contentLayout are found, id becomes
    // R.id.statusIcon, and that name goes into the message.
    missingId: {
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.llSuccess;
      LinearLayout llSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.llOther;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      // This is reached only when every lookup found its view. The root must itself be a
      // LinearLayout, or the cast throws a ClassCastException.
      return new AcCommunityTaskResultBinding((LinearLayout) rootView, confirmButton,
          contentLayout, statusIcon, actionLayout, footerLayout, messageText, llSuccess, llOther);
    }
    // The resource name, not the raw integer, is put in the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
