/*
 * Turns the ac_setting layout into one object of typed view references. inflate() builds the view
 * tree with LayoutInflater, can add it to a parent, and then hands the new root to bind(). Code
 * that already holds an inflated tree can call bind() directly. bind() looks up eleven views by id
 * in a fixed order and builds the binding only when all of them are found. The instance holds
 * nothing but final fields that point into that one tree.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_setting layout; bind() finds each one, so no field is null.
 */
public final class AcSettingBinding implements ViewBinding {
  /**
   * This is the same object that bind() received, cast to LinearLayout, so the layout's top-level
   * element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final ConstraintLayout clearCache;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final ImageView logout;

  @NonNull
  public final TextView permissionInfo;

  /**
   * Declared as the AndroidX SwitchCompat, so the view under this id must be that class or a
   * subclass; any other class fails the cast in bind().
   */
  @NonNull
  public final SwitchCompat personalitySwitch;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView sdkInfo;

  @NonNull
  public final TextView userAgreement;

  /**
   * Stores each view as given, with no null or type check; only bind() guarantees non-null
   * arguments. Arguments are positional, so two same-typed views swapped here would still compile.
   */
  public AcSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView about, @NonNull TextView back, @NonNull TextView cacheSize,
      @NonNull ConstraintLayout clearCache, @NonNull TextView deleteAccount,
      @NonNull ImageView logout, @NonNull TextView permissionInfo,
      @NonNull SwitchCompat personalitySwitch, @NonNull TextView privacyPolicy,
      @NonNull TextView sdkInfo, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.about = about;
    this.back = back;
    this.cacheSize = cacheSize;
    this.clearCache = clearCache;
    this.deleteAccount = deleteAccount;
    this.logout = logout;
    this.permissionInfo = permissionInfo;
    this.personalitySwitch = personalitySwitch;
    this.privacyPolicy = privacyPolicy;
    this.sdkInfo = sdkInfo;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so the root's own
    // layout_ attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the new root rather than the parent,
    // and bind() needs that root; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.ac_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return, while id still holds the
    // id being searched for; the error therefore names the first missing view in this order.
    missingId: {
      id = R.id.about;
      // The search covers views under rootView, not rootView itself; the result is cast to the
      // declared type at this assignment, so a view of another class under this id throws
      // ClassCastException.
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cacheSize;
      TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.clearCache;
      ConstraintLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.logout;
      ImageView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.permissionInfo;
      TextView permissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (permissionInfo == null) {
        break missingId;
      }

      id = R.id.personalitySwitch;
      SwitchCompat personalitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (personalitySwitch == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.sdkInfo;
      TextView sdkInfo = ViewBindings.findChildViewById(rootView, id);
      if (sdkInfo == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      return new AcSettingBinding((LinearLayout) rootView, about, back, cacheSize, clearCache, deleteAccount, logout,
          permissionInfo, personalitySwitch, privacyPolicy, sdkInfo, userAgreement);
    }
    // Example: if about, back and cacheSize are found but clearCache is not, id is still
    // R.id.clearCache after the break, and the message ends with id/clearCache.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
