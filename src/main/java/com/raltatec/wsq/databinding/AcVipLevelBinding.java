/*
 * Ties the ac_vip_level layout to typed fields. Either inflate overload inflates the layout and
 * hands its root to bind(). bind() finds the seven child views by id and calls the constructor
 * only after all of them are found, so a returned instance holds every view. Callers show
 * getRoot() and reach banner, ivBack, the three RecyclerViews and the rest through the final
 * fields.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;
import com.youth.banner.Banner;

/**
 * Holds the views of the ac_vip_level layout; bind() finds each one, so no field is null.
 */
public final class AcVipLevelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final View bgHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final RecyclerView rv3;

  public AcVipLevelBinding(@NonNull LinearLayout rootView, @NonNull Banner banner, @NonNull View bgHeader, @NonNull ImageView ivBack,
      @NonNull ImageView ivLevel, @NonNull RecyclerView rv1, @NonNull RecyclerView rv2,
      @NonNull RecyclerView rv3) {
    this.rootView = rootView;
    this.banner = banner;
    this.bgHeader = bgHeader;
    this.ivBack = ivBack;
    this.ivLevel = ivLevel;
    this.rv1 = rv1;
    this.rv2 = rv2;
    this.rv3 = rv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcVipLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcVipLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The addView below
    // does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ac_vip_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcVipLevelBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id naming the first
    // absent view. For example, with banner and bgHeader present but ivBack absent, id is
    // R.id.ivBack when control reaches the throw.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bgHeader;
      View bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.rv2;
      RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.rv3;
      RecyclerView rv3 = ViewBindings.findChildViewById(rootView, id);
      if (rv3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind() is not a LinearLayout.
      return new AcVipLevelBinding((LinearLayout) rootView, banner, bgHeader, ivBack, ivLevel, rv1, rv2, rv3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
