/*
 * Exposes the ac_task_webview layout as typed fields: a root LinearLayout with text and image back
 * and share controls, two title texts, a ProgressBar and a FrameLayout named webContainer. inflate
 * creates the tree, and bind resolves the eight child ids in order. It returns a binding only when
 * every one is present, and otherwise throws with the first missing id.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_task_webview layout; bind() finds each one, so no field is null.
 */
public final class AcTaskWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The text and image variants of back, share and title are separate fields, and bind requires
   * all of them to exist in the layout.
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvTitle;

  /**
   * A plain FrameLayout; nothing in this class places any view inside it.
   */
  @NonNull
  public final FrameLayout webContainer;

  public AcTaskWebviewBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull ImageView ivBack, @NonNull ImageView ivShare,
      @NonNull ProgressBar progressBar1, @NonNull TextView shareButton,
      @NonNull TextView titleText, @NonNull TextView tvTitle,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.progressBar1 = progressBar1;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.tvTitle = tvTitle;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcTaskWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcTaskWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout's root, not the parent, is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.ac_task_webview, parent, false);
    if (attachToParent) {
      // Adds the root by hand; this needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcTaskWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id still set to the lookup that failed. For example, a layout missing
    // only progressBar1 breaks after four lookups with id equal to R.id.progressBar1.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.shareButton;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webContainer;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // Casting rootView happens only after all lookups succeed, so a root that is not a
      // LinearLayout surfaces as ClassCastException here.
      return new AcTaskWebviewBinding((LinearLayout) rootView, backButton, ivBack, ivShare, progressBar1, shareButton,
          titleText, tvTitle, webContainer);
    }
    // Turns the failing id into its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
