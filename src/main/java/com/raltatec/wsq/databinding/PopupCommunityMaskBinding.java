/*
 * Binds the popup_community_mask layout: a ConstraintLayout root holding a close image, a
 * mask-closing image, an open-community image, three further images and a mask layout. The inflate
 * overloads produce the root and hand it to bind, which can also wrap an existing root. bind
 * resolves each child by id in turn and throws a NullPointerException naming the first one absent,
 * so it returns only a complete binding.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

public final class PopupCommunityMaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivColseMask;

  @NonNull
  public final ImageView ivOpenCommunity;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ConstraintLayout maskLayout;

  /**
   * Takes the views as given with no checks; bind supplies rootView and cl as the same instance.
   */
  public PopupCommunityMaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull ImageView ivClose, @NonNull ImageView ivColseMask,
      @NonNull ImageView ivOpenCommunity, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull ConstraintLayout maskLayout) {
    this.rootView = rootView;
    this.cl = cl;
    this.ivClose = ivClose;
    this.ivColseMask = ivColseMask;
    this.ivOpenCommunity = ivOpenCommunity;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.maskLayout = maskLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCommunityMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommunityMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; if attachment is
    // requested, the parent receives it on the next line.
    View root = inflater.inflate(R.layout.popup_community_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCommunityMaskBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id on the failing view; with iv_close
    // and iv_colse_mask present but iv_open_community absent, the message names iv_open_community.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing child is reported.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_colse_mask;
      ImageView ivColseMask = ViewBindings.findChildViewById(rootView, id);
      if (ivColseMask == null) {
        break missingId;
      }

      id = R.id.iv_open_community;
      ImageView ivOpenCommunity = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCommunity == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.mask_layout;
      ConstraintLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      return new PopupCommunityMaskBinding((ConstraintLayout) rootView, cl, ivClose, ivColseMask,
          ivOpenCommunity, firstImage, secondImage, thirdImage, maskLayout);
    }
    // Reached only through a break; the numeric id becomes a package:id/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
