/*
 * Maps the ac_pk layout onto twenty-three public view fields, each named exactly as the view ID it
 * was found by. inflate creates the tree, bind looks up every ID beneath the root in the order the
 * fields are declared, and the constructor stores the results. A single missing ID makes bind
 * throw, so either all twenty-three are present or no object is made.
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
 * Holds the views of the ac_pk layout; bind() finds each one, so no field is null.
 */
public final class AcPkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A, B and C are distinct from the lowercase b and c: Java names and resource IDs are
   * case-sensitive, so R.id.B and R.id.b are looked up separately.
   */
  @NonNull
  public final TextView A;

  @NonNull
  public final TextView B;

  @NonNull
  public final LinearLayout C;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final LinearLayout g;

  /**
   * Typed as plain View, so a view of any class with ID h is accepted and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View h;

  /**
   * Also typed as plain View, like h.
   */
  @NonNull
  public final View i;

  @NonNull
  public final LinearLayout j;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final LinearLayout s;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView u;

  @NonNull
  public final LinearLayout v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView y;

  @NonNull
  public final TextView z;

  /**
   * Parameter order must match the call at the end of bind; many share a type, so swapping two
   * TextViews, say b and c, would still compile but store each in the other's field.
   */
  public AcPkBinding(@NonNull LinearLayout rootView, @NonNull TextView A, @NonNull TextView B, @NonNull LinearLayout C, @NonNull TextView b,
      @NonNull TextView c, @NonNull LinearLayout d, @NonNull LinearLayout g,
      @NonNull View h, @NonNull View i, @NonNull LinearLayout j, @NonNull LinearLayout k,
      @NonNull TextView n, @NonNull TextView p, @NonNull TextView q, @NonNull TextView r,
      @NonNull LinearLayout s, @NonNull TextView t, @NonNull TextView u,
      @NonNull LinearLayout v, @NonNull TextView w, @NonNull TextView x,
      @NonNull TextView y, @NonNull TextView z) {
    this.rootView = rootView;
    this.A = A;
    this.B = B;
    this.C = C;
    this.b = b;
    this.c = c;
    this.d = d;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.n = n;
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
    this.z = z;
  }

  /**
   * Returns the root as LinearLayout, narrower than the View type ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root; the parent argument only shapes
    // its layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.ac_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcPkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, uppercase before lowercase; when both B and q are missing, the
    // exception names B, because its check comes first.
    missingId: {
      id = R.id.A;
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
      LinearLayout C = ViewBindings.findChildViewById(rootView, id);
      if (C == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.g;
      LinearLayout g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      // The View-typed lookups h and i need no narrowing cast, so they cannot fail by type, only
      // by being absent.
      View h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      View i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      LinearLayout j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      LinearLayout k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.n;
      TextView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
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
      LinearLayout s = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout v = ViewBindings.findChildViewById(rootView, id);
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

      // rootView must itself be a LinearLayout; otherwise the cast fails after all twenty-three
      // lookups have succeeded.
      return new AcPkBinding((LinearLayout) rootView, A, B, C, b, c, d, g, h, i, j, k, n, p, q, r, s, t, u, v, w, x,
          y, z);
    }
    // getResourceName gives the ID as a package-qualified name so the message points at the layout
    // element rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, which is what callers of inflate or bind see for a layout
    // lacking any of these IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
