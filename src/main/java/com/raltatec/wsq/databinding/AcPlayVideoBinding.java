/*
 * Binds the ac_play_video layout, whose two required children are both JzvdStd views: inflate
 * builds the tree, bind finds each by ID beneath the root, and the constructor stores them with
 * the root LinearLayout. bind throws instead of returning a binding if either is missing.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;
import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_play_video layout; bind() finds each one, so no field is null.
 */
public final class AcPlayVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same type as videoPlayer, so the two constructor arguments could be swapped without a compile
   * error; bind passes them in declared order.
   */
  @NonNull
  public final JzvdStd b;

  @NonNull
  public final JzvdStd videoPlayer;

  public AcPlayVideoBinding(@NonNull LinearLayout rootView, @NonNull JzvdStd b, @NonNull JzvdStd videoPlayer) {
    this.rootView = rootView;
    this.b = b;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcPlayVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      JzvdStd b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      // Checked only after b is found; if both are missing, the message names b.
      id = R.id.videoPlayer;
      JzvdStd videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Fails with ClassCastException unless rootView is a LinearLayout.
      return new AcPlayVideoBinding((LinearLayout) rootView, b, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
