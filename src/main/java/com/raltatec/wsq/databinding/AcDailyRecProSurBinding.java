/*
 * Wraps the ac_daily_rec_pro_sur layout: inflate() builds the view tree, optionally adds it to a
 * parent and passes its root to bind(). bind() finds seventeen views below that root by id and
 * hands them, with the root, to the constructor. The lookups run in a fixed order, and the first
 * id that cannot be found ends the search with an exception, so an instance is only ever returned
 * complete.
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
 * Holds the views of the ac_daily_rec_pro_sur layout; bind() finds each one, so no field is null.
 */
public final class AcDailyRecProSurBinding implements ViewBinding {
  /**
   * The exact view bind() received, cast to LinearLayout; getRoot() returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView b;

  /**
   * c, m and p are LinearLayouts and the other fourteen are TextViews; a view of another type
   * under one of these ids makes bind() fail with a ClassCastException at its assignment, not with
   * the missing-id message.
   */
  @NonNull
  public final LinearLayout c;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final LinearLayout m;

  @NonNull
  public final LinearLayout p;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView u;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView y;

  @NonNull
  public final TextView z;

  /**
   * Stores the views as passed, with no lookup or null check of its own; only bind() proves that
   * each one exists.
   */
  public AcDailyRecProSurBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull LinearLayout c, @NonNull TextView g, @NonNull TextView j,
      @NonNull TextView k, @NonNull TextView l, @NonNull LinearLayout m,
      @NonNull LinearLayout p, @NonNull TextView r, @NonNull TextView s,
      @NonNull TextView t, @NonNull TextView u, @NonNull TextView v, @NonNull TextView w,
      @NonNull TextView x, @NonNull TextView y, @NonNull TextView z) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.g = g;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.p = p;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcDailyRecProSurBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is never attached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcDailyRecProSurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because true would make inflate()
    // return the parent rather than the new root that bind() needs.
    View root = inflater.inflate(R.layout.ac_daily_rec_pro_sur, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcDailyRecProSurBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so a break leaves it naming the view that was not found;
      // only the first missing id in the order b, c, g and on to z is reported.
      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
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
      LinearLayout m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.p;
      LinearLayout p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.r;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.s;
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.t;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.u;
      TextView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.v;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.w;
      TextView w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.x;
      TextView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.y;
      TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.z;
      TextView z = ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new AcDailyRecProSurBinding((LinearLayout) rootView, b, c, g, j, k, l, m, p, r, s, t, u, v, w, x, y, z);
    }
    // Reached only through a break; this String can share the label's name because Java keeps
    // labels and variables apart. With R.id.c absent, getResourceName turns its int into the full
    // resource name, so the message names c.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
