/*
 * Binds the ac_vip_year layout. inflate() inflates it and passes the root to bind(), which looks
 * up both child views by id. An instance is returned only when both are found; otherwise bind()
 * throws with the name of the missing id.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_vip_year layout; bind() finds each one, so no field is null.
 */
public final class AcVipYearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView c;

  @NonNull
  public final RecyclerView d;

  public AcVipYearBinding(@NonNull LinearLayout rootView, @NonNull TextView c, @NonNull RecyclerView d) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcVipYearBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from its XML attributes, and the
    // container it is later added to supplies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcVipYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_vip_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcVipYearBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that failed. R.id.c
    // is checked first, so if both views are absent only that id is reported.
    missingId: {
      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      RecyclerView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      return new AcVipYearBinding((LinearLayout) rootView, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
