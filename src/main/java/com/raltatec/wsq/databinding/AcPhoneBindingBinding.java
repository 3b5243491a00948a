/*
 * Binds the ac_phone_binding layout to typed fields: inflate builds the view tree, bind looks up
 * five child views by ID, one EditText, one ImageView and three TextViews, and the constructor
 * keeps them alongside the root LinearLayout. Every lookup must succeed; the first failure ends
 * bind with a NullPointerException naming that ID, so no partly built object escapes.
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
 * Holds the views of the ac_phone_binding layout; bind() finds each one, so no field is null.
 */
public final class AcPhoneBindingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as EditText, so the edYzm element may be an EditText or any subclass of it; a plain
   * TextView there would fail the cast in bind.
   */
  @NonNull
  public final EditText edYzm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhone;

  public AcPhoneBindingBinding(@NonNull LinearLayout rootView, @NonNull EditText edYzm, @NonNull ImageView ivBack, @NonNull TextView tvConfirm,
      @NonNull TextView tvGetCode, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.edYzm = edYzm;
    this.ivBack = ivBack;
    this.tvConfirm = tvConfirm;
    this.tvGetCode = tvGetCode;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcPhoneBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcPhoneBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachment is done by addView so bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.ac_phone_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcPhoneBindingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on break it still holds the ID that failed; if edYzm is
    // found but ivBack is not, the message names ivBack.
    missingId: {
      id = R.id.edYzm;
      EditText edYzm = ViewBindings.findChildViewById(rootView, id);
      if (edYzm == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      return new AcPhoneBindingBinding((LinearLayout) rootView, edYzm, ivBack, tvConfirm, tvGetCode, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
