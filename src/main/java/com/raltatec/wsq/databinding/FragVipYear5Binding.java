/*
 * Binds the frag_vip_year_5 layout: a LinearLayout root and six TextViews under ids h, i, j, k, l
 * and m. inflate() inflates the layout and always hands the root to bind(). bind() fetches the six
 * views in that order and either builds the binding from all of them or throws on the first one
 * not found.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the frag_vip_year_5 layout; bind() finds each one, so no field is null.
 */
public final class FragVipYear5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  /**
   * All six parameters share the TextView type, so their order must match the order bind() passes
   * them; a swap compiles but binds the wrong views.
   */
  public FragVipYear5Binding(@NonNull LinearLayout rootView, @NonNull TextView h, @NonNull TextView i, @NonNull TextView j, @NonNull TextView k,
      @NonNull TextView l, @NonNull TextView m) {
    this.rootView = rootView;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVipYear5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVipYear5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is manual and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.frag_vip_year_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVipYear5Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id before searching, so a break reports the view that failed. If j and l
    // are both absent, the lookups of h and i succeed, j returns null, and the error names j
    // without l being tried.
    missingId: {
      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.m;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      return new FragVipYear5Binding((LinearLayout) rootView, h, i, j, k, l, m);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
