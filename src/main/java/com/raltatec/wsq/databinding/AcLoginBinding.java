/*
 * Wraps the ac_login layout: a LinearLayout root with one EditText, three ImageViews and three
 * TextViews. The inflate overloads build the tree and hand it to bind, which searches for all
 * seven views in declaration order and only then constructs the holder. The first missing view
 * ends the search with a NullPointerException naming its id, so a returned binding always has
 * every field set.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_login layout; bind() finds each one, so no field is null.
 */
public final class AcLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnWechatLogin;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgAgree;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPhoneLogin;

  /**
   * Public and unchecked. The three ImageView and three TextView parameters can be swapped without
   * a compile error, so keep them in field order, as bind does.
   */
  public AcLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnWechatLogin, @NonNull EditText etPhone, @NonNull ImageView imgAgree,
      @NonNull ImageView imgBack, @NonNull ImageView imgClose,
      @NonNull TextView tvAgreement, @NonNull TextView tvPhoneLogin) {
    this.rootView = rootView;
    this.btnWechatLogin = btnWechatLogin;
    this.etPhone = etPhone;
    this.imgAgree = imgAgree;
    this.imgBack = imgBack;
    this.imgClose = imgClose;
    this.tvAgreement = tvAgreement;
    this.tvPhoneLogin = tvPhoneLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps default layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually below keeps the root from being added twice.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcLoginBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If btnWechatLogin, etPhone and imgAgree are found but
    // imgBack is not, the fourth lookup breaks out and imgClose, tvAgreement and tvPhoneLogin are
    // skipped. The message then names imgBack.
    missingId: {
      id = R.id.btnWechatLogin;
      TextView btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.imgAgree;
      ImageView imgAgree = ViewBindings.findChildViewById(rootView, id);
      if (imgAgree == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvPhoneLogin;
      TextView tvPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLogin == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException for any root that is not a LinearLayout.
      return new AcLoginBinding((LinearLayout) rootView, btnWechatLogin, etPhone, imgAgree, imgBack, imgClose,
          tvAgreement, tvPhoneLogin);
    }
    // getResourceName turns the id left by the failed lookup into the readable name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
