/*
 * Binds the popo_community_verification view tree: a root LinearLayout, four ImageViews and four
 * TextViews. Three of the ImageViews are img1 to img3 and three of the TextViews are tv1Go to
 * tv3Go. inflate() creates the tree and optionally attaches it to a parent, then always calls
 * bind(). bind() searches for each id in turn and returns the holder only when all eight children
 * exist. Otherwise it throws, naming the first absent id.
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
 * Holds the views of the popo_community_verification layout; bind() finds each one, so no field is null.
 */
public final class PopoCommunityVerificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tv1Go;

  @NonNull
  public final TextView tv2Go;

  @NonNull
  public final TextView tv3Go;

  /**
   * The arguments are grouped by type, images first and then text, and must keep this order.
   * Swapping two ImageViews or two TextViews compiles fine but binds the wrong views.
   */
  public PopoCommunityVerificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView5, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull TextView textView4, @NonNull TextView tv1Go,
      @NonNull TextView tv2Go, @NonNull TextView tv3Go) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.textView4 = textView4;
    this.tv1Go = tv1Go;
    this.tv2Go = tv2Go;
    this.tv3Go = tv3Go;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoCommunityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoCommunityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root instead of the parent, which is
    // what bind() expects. attachToParent then decides whether it is added, and a true value needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.popo_community_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoCommunityVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each null result leaves this block with id holding the view just searched, skipping all
    // later lookups. With img2 and tv3Go both missing, only img2 is reported.
    missingId: {
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv1Go;
      TextView tv1Go = ViewBindings.findChildViewById(rootView, id);
      if (tv1Go == null) {
        break missingId;
      }

      id = R.id.tv2Go;
      TextView tv2Go = ViewBindings.findChildViewById(rootView, id);
      if (tv2Go == null) {
        break missingId;
      }

      id = R.id.tv3Go;
      TextView tv3Go = ViewBindings.findChildViewById(rootView, id);
      if (tv3Go == null) {
        break missingId;
      }

      // All eight lookups succeeded at this point. The root must still be a LinearLayout, or this
      // cast throws ClassCastException.
      return new PopoCommunityVerificationBinding((LinearLayout) rootView, imageView5, img1, img2, img3, textView4, tv1Go, tv2Go, tv3Go);
    }
    // The name is resolved from the root's resources. A missing textView4, for example, gives
    // "com.raltatec.wsq:id/textView4" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
