/*
 * Inflates item_ws_hd and binds its LinearLayout root with a ShapeableImageView avatar, a
 * ShadowLayout and three TextViews. bind resolves five ids in order and returns only when all of
 * them are present. Otherwise it throws naming the first missing one, so the public fields are
 * never null on a binding it returns. The root is not looked up by id but cast at the end.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.lihang.ShadowLayout;
import com.raltatec.wsq.R;

public final class ItemWsHdBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView extraText;

  /**
   * Assigns the six views unchecked; the order of the TextView parameters is positional, so
   * swapping them compiles but binds the wrong views.
   */
  public ItemWsHdBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView extraText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.shadowLayout = shadowLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.extraText = extraText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWsHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is inflated without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWsHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_ws_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWsHdBinding bind(@NonNull View rootView) {
    // The lookups stop at the first miss: if avatarImage and shadowLayout are found but titleText
    // is not, id is R.id.titleText, and subtitleText and extraText are never searched.
    int id;
    missingId: {
      id = R.id.avatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // The root cast happens only after all five children resolve, so a wrong root type surfaces
      // here as ClassCastException.
      return new ItemWsHdBinding((LinearLayout) rootView, avatarImage, shadowLayout,
          titleText, subtitleText, extraText);
    }
    // id still holds the lookup that failed and is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
