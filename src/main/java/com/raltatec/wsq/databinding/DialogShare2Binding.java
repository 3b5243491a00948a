/*
 * Turns the dialog_share2 layout into a typed holder of its root LinearLayout, two ImageViews and
 * four TextViews. Either inflate overload inflates the layout detached, optionally adds it to the
 * parent, and then binds it. bind resolves each child id in declaration order and stops at the
 * first one missing. Callers therefore receive either a complete holder or an exception.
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
 * Holds the views of the dialog_share2 layout; bind() finds each one, so no field is null.
 */
public final class DialogShare2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ImageView viewBg;

  /**
   * tvCancel, tvContent, tvOpen and tvTip are all TextViews, so only parameter order keeps each
   * field tied to its own view.
   */
  public DialogShare2Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvOpen, @NonNull TextView tvTip, @NonNull ImageView viewBg) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOpen = tvOpen;
    this.tvTip = tvTip;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShare2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, and a true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShare2Binding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds exactly the id that returned
    // null.
    int id;
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viewBg;
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Succeeds only when rootView is a LinearLayout; any other root type fails this cast after
      // all six children were found.
      return new DialogShare2Binding((LinearLayout) rootView, imgIcon, tvCancel, tvContent, tvOpen, tvTip, viewBg);
    }
    // For example, if tvOpen and viewBg are both absent, the message names tvOpen, since the
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
