/*
 * Wraps the ac_first_login layout in a typed holder for its root LinearLayout, one EditText, two
 * ImageViews and one TextView. inflate builds the tree and defers to bind, which checks for all
 * four children in a fixed order before constructing the holder. A missing child ends in a
 * NullPointerException naming its id.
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
 * Holds the views of the ac_first_login layout; bind() finds each one, so no field is null.
 */
public final class AcFirstLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvGetCode;

  /**
   * Public, so views found elsewhere can be wrapped directly. This path checks nothing, so the
   * non-null promise holds only for bindings that bind built.
   */
  public AcFirstLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone, @NonNull ImageView imgBack, @NonNull ImageView imgClose,
      @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.imgBack = imgBack;
    this.imgClose = imgClose;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFirstLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFirstLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_first_login, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFirstLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run etPhone, imgBack, imgClose, tvGetCode, and the first null leaves the block. Only
    // one id is ever reported, even when several views are absent.
    missingId: {
      id = R.id.etPhone;
      // The result type comes from the declared variable, so a view under etPhone that is not an
      // EditText fails with a ClassCastException rather than the missing-view error.
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      return new AcFirstLoginBinding((LinearLayout) rootView, etPhone, imgBack, imgClose, tvGetCode);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
