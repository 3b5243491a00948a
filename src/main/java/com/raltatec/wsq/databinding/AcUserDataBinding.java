/*
 * Binds the ac_user_data layout: a root LinearLayout with hdImage, a back icon, rl-prefixed
 * account, address, avatar, basic, label, name and phone views, and the userLoginName, userName
 * and userPhone texts. Both inflate overloads lead to bind, which checks twelve ids in order. It
 * either returns a full binding or throws a NullPointerException naming the first id it could not
 * find.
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
 * Holds the views of the ac_user_data layout; bind() finds each one, so no field is null.
 */
public final class AcUserDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView hdImage;

  @NonNull
  public final ImageView ivBack;

  /**
   * The rl prefix does not fix a type: rlAccount, rlLabel and rlName are TextView, rlAddress,
   * rlBasic and rlPhone are LinearLayout, and rlAvatar is ImageView.
   */
  @NonNull
  public final TextView rlAccount;

  @NonNull
  public final LinearLayout rlAddress;

  @NonNull
  public final ImageView rlAvatar;

  @NonNull
  public final LinearLayout rlBasic;

  @NonNull
  public final TextView rlLabel;

  @NonNull
  public final TextView rlName;

  @NonNull
  public final LinearLayout rlPhone;

  @NonNull
  public final TextView userLoginName;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  /**
   * Takes the views as given with no validation; only bind makes sure each was found beneath the
   * bound root.
   */
  public AcUserDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView hdImage, @NonNull ImageView ivBack, @NonNull TextView rlAccount,
      @NonNull LinearLayout rlAddress, @NonNull ImageView rlAvatar,
      @NonNull LinearLayout rlBasic, @NonNull TextView rlLabel, @NonNull TextView rlName,
      @NonNull LinearLayout rlPhone, @NonNull TextView userLoginName,
      @NonNull TextView userName, @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.hdImage = hdImage;
    this.ivBack = ivBack;
    this.rlAccount = rlAccount;
    this.rlAddress = rlAddress;
    this.rlAvatar = rlAvatar;
    this.rlBasic = rlBasic;
    this.rlLabel = rlLabel;
    this.rlName = rlName;
    this.rlPhone = rlPhone;
    this.userLoginName = userLoginName;
    this.userName = userName;
    this.userPhone = userPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so no container supplies the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's root for bind; attaching, if asked,
    // happens next.
    View root = inflater.inflate(R.layout.ac_user_data, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcUserDataBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id unchanged, skipping the constructor call and landing on
    // the error path after the block.
    missingId: {
      id = R.id.hdImage;
      ImageView hdImage = ViewBindings.findChildViewById(rootView, id);
      if (hdImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlAccount;
      TextView rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      // A view under this id must be a LinearLayout, or the cast on assignment from the generic
      // lookup throws ClassCastException instead of the missing-view error.
      id = R.id.rlAddress;
      LinearLayout rlAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rlAvatar;
      ImageView rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rlBasic;
      LinearLayout rlBasic = ViewBindings.findChildViewById(rootView, id);
      if (rlBasic == null) {
        break missingId;
      }

      id = R.id.rlLabel;
      TextView rlLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlLabel == null) {
        break missingId;
      }

      id = R.id.rlName;
      TextView rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.rlPhone;
      LinearLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.userLoginName;
      TextView userLoginName = ViewBindings.findChildViewById(rootView, id);
      if (userLoginName == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPhone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the root cast still throws if rootView is
      // not a LinearLayout.
      return new AcUserDataBinding((LinearLayout) rootView, hdImage, ivBack, rlAccount, rlAddress, rlAvatar, rlBasic,
          rlLabel, rlName, rlPhone, userLoginName, userName, userPhone);
    }
    // Example: with every view but userPhone present, id is R.id.userPhone and the message ends in
    // :id/userPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
