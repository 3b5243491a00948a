/*
 * Binds the frag_my layout: inflate() builds the tree from R.layout.frag_my, then bind() resolves
 * twenty-five child views by id, checking them in the same order as the fields, and builds an
 * immutable holder around the LinearLayout root. Text, image, layout, progress and list views are
 * each declared with their concrete class, so a class mismatch in the layout fails with
 * ClassCastException during bind(). A view absent from the layout ends bind() with
 * NullPointerException naming the first missing id; no partial binding is returned.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the frag_my layout; bind() finds each one, so no field is null.
 */
public final class FragMyBinding implements ViewBinding {
  /**
   * Same object bind() received, cast to LinearLayout; a layout whose top element is another class
   * fails that cast.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView A;

  /**
   * B and the later field b are separate views bound to separate ids, R.id.B and R.id.b; both Java
   * and resource names are case-sensitive, so a rename in the layout must keep the case to stay
   * matched.
   */
  @NonNull
  public final TextView B;

  @NonNull
  public final TextView C;

  @NonNull
  public final TextView D;

  @NonNull
  public final TextView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final LinearLayout j;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  /**
   * The one ProgressBar in this binding; the element with id t must be a ProgressBar or subclass,
   * or bind() throws ClassCastException at its assignment.
   */
  @NonNull
  public final ProgressBar t;

  @NonNull
  public final RecyclerView u;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final ImageView y;

  /**
   * Takes twenty-five views plus the root in field order; many neighbouring parameters share
   * TextView or ImageView, so a call that swaps two of them compiles and silently binds the wrong
   * views.
   */
  public FragMyBinding(@NonNull LinearLayout rootView, @NonNull TextView A, @NonNull TextView B, @NonNull TextView C, @NonNull TextView D,
      @NonNull TextView b, @NonNull ImageView c, @NonNull ImageView d,
      @NonNull ImageView e, @NonNull ImageView g, @NonNull TextView h,
      @NonNull TextView i, @NonNull LinearLayout j, @NonNull LinearLayout l,
      @NonNull TextView n, @NonNull TextView o, @NonNull TextView p, @NonNull TextView q,
      @NonNull TextView r, @NonNull TextView s, @NonNull ProgressBar t,
      @NonNull RecyclerView u, @NonNull TextView v, @NonNull TextView w,
      @NonNull TextView x, @NonNull ImageView y) {
    this.rootView = rootView;
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.l = l;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root is added to parent only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMyBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds exactly the id that was not found.
    int id;
    missingId: {
      id = R.id.A;
      // Searches below rootView and returns null when the id is absent; the result is cast to
      // TextView here, so a view of another class with this id throws ClassCastException instead
      // of being treated as missing.
      TextView A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = R.id.B;
      TextView B = ViewBindings.findChildViewById(rootView, id);
      if (B == null) {
        break missingId;
      }

      id = R.id.C;
      TextView C = ViewBindings.findChildViewById(rootView, id);
      if (C == null) {
        break missingId;
      }

      id = R.id.D;
      TextView D = ViewBindings.findChildViewById(rootView, id);
      if (D == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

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
      LinearLayout j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.l;
      LinearLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.n;
      TextView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.o;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.p;
      TextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.q;
      TextView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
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
      ProgressBar t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.u;
      RecyclerView u = ViewBindings.findChildViewById(rootView, id);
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
      ImageView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups found a view; argument order mirrors the
      // constructor's, which is what puts each view in its like-named field.
      return new FragMyBinding((LinearLayout) rootView, A, B, C, D, b, c, d, e, g, h, i, j, l, n, o, p, q, r, s, t, u,
          v, w, x, y);
    }
    // Builds the message from the id's package:type/entry name, e.g. ending in id/y if only the
    // last lookup failed; lookups before the failing one are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
