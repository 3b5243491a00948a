/*
 * Turns the dialog_recommed_fx layout into a typed holder of its root LinearLayout and fourteen
 * child views, covering text views, two image views and the llFx container. Either inflate
 * overload inflates the layout without attaching it, optionally adds it to the parent, and then
 * calls bind. bind checks each id in field order and throws on the first one it cannot find. A
 * holder therefore exists only when all fourteen views are present. The same view instances are
 * exposed through public final fields for the life of the holder.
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
 * Holds the views of the dialog_recommed_fx layout; bind() finds each one, so no field is null.
 */
public final class DialogRecommedFxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnMoments;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnWechat;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView inviteText;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llFx;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView timelineButton;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView wechatButton;

  /**
   * Eleven parameters share the TextView type, so swapping two arguments still compiles and
   * silently wires the wrong view to a field. Keep the argument order in bind matching this
   * parameter list exactly.
   */
  public DialogRecommedFxBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnMoments, @NonNull TextView btnSave,
      @NonNull TextView btnWechat, @NonNull TextView closeButton,
      @NonNull TextView inviteText, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout llFx, @NonNull ImageView qrImage,
      @NonNull TextView saveButton, @NonNull TextView timelineButton,
      @NonNull TextView tvInvite, @NonNull TextView tvMessage,
      @NonNull TextView wechatButton) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMoments = btnMoments;
    this.btnSave = btnSave;
    this.btnWechat = btnWechat;
    this.closeButton = closeButton;
    this.inviteText = inviteText;
    this.ivQrCode = ivQrCode;
    this.llFx = llFx;
    this.qrImage = qrImage;
    this.saveButton = saveButton;
    this.timelineButton = timelineButton;
    this.tvInvite = tvInvite;
    this.tvMessage = tvMessage;
    this.wechatButton = wechatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommedFxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommedFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater size the root from the parent's
    // layout params without adding it yet.
    View root = inflater.inflate(R.layout.dialog_recommed_fx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommedFxBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so whichever lookup breaks out leaves its own id here
    // for the error message below.
    int id;
    missingId: {
      // btnClose and closeButton, btnSave and saveButton, and btnWechat and wechatButton are
      // separate ids, each checked on its own. The layout must contain every one of them, or bind
      // throws.
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMoments;
      TextView btnMoments = ViewBindings.findChildViewById(rootView, id);
      if (btnMoments == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnWechat;
      TextView btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.inviteText;
      TextView inviteText = ViewBindings.findChildViewById(rootView, id);
      if (inviteText == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.llFx;
      // findChildViewById returns whatever view carries this id. If that view is not a
      // LinearLayout, this assignment fails with ClassCastException rather than reaching the null
      // check.
      LinearLayout llFx = ViewBindings.findChildViewById(rootView, id);
      if (llFx == null) {
        break missingId;
      }

      id = R.id.qrImage;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.timelineButton;
      TextView timelineButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineButton == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.wechatButton;
      TextView wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other root type fails this cast even after all
      // fourteen children were found.
      return new DialogRecommedFxBinding((LinearLayout) rootView, btnClose, btnMoments, btnSave, btnWechat, closeButton,
          inviteText, ivQrCode, llFx, qrImage, saveButton, timelineButton, tvInvite,
          tvMessage, wechatButton);
    }
    // Only the first missing id is reported. For example, if ivQrCode and tvMessage are both
    // absent, the message names ivQrCode because it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
