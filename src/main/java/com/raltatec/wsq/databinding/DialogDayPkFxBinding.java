/*
 * Binds the nineteen child views of the dialog_day_pk_fx layout to final fields: LinearLayouts,
 * TextViews, one ImageView and two views typed only as View. Both inflate variants end in bind.
 * bind searches rootView for each id in the same order as the constructor parameters and builds
 * the binding only after every search succeeds. The first id with no matching view stops the
 * search and raises NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the dialog_day_pk_fx layout; bind() finds each one, so no field is null.
 */
public final class DialogDayPkFxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final ImageView e;

  /**
   * Declared as plain View, so bind accepts any widget class under this id and callers get only
   * View methods without a cast; g below is typed the same way.
   */
  @NonNull
  public final View f;

  @NonNull
  public final View g;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final LinearLayout j;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final LinearLayout t;

  @NonNull
  public final TextView u;

  @NonNull
  public final LinearLayout v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  /**
   * Takes twenty views and validates none of them. Any caller other than bind must supply non-null
   * views in this exact order, since several neighbouring parameters share a type and the compiler
   * would not catch a swap.
   */
  public DialogDayPkFxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout b, @NonNull ImageView e, @NonNull View f, @NonNull View g,
      @NonNull LinearLayout h, @NonNull LinearLayout j, @NonNull LinearLayout k,
      @NonNull TextView l, @NonNull TextView m, @NonNull TextView n, @NonNull TextView p,
      @NonNull TextView q, @NonNull TextView r, @NonNull TextView s,
      @NonNull LinearLayout t, @NonNull TextView u, @NonNull LinearLayout v,
      @NonNull TextView w, @NonNull TextView x) {
    this.rootView = rootView;
    this.b = b;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayPkFxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDayPkFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the new root; with true it would return
    // parent, and bind would then search parent's tree instead.
    View root = inflater.inflate(R.layout.dialog_day_pk_fx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayPkFxBinding bind(@NonNull View rootView) {
    // Starts unassigned and is set before each lookup, so when a break leaves the labeled block it
    // holds exactly the id that was not found.
    int id;
    missingId: {
      id = R.id.b;
      LinearLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // Because f is typed View here, this lookup cannot fail with ClassCastException; only a
      // missing id sends control to the error path.
      id = R.id.f;
      View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      LinearLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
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
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.t;
      LinearLayout t = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all nineteen lookups returned non-null; the unchecked cast requires the
      // layout's root element to be a LinearLayout.
      return new DialogDayPkFxBinding((LinearLayout) rootView, b, e, f, g, h, j, k, l, m, n, p, q, r, s, t, u, v, w, x);
    }
    // On the error path, getResourceName converts the leftover numeric id into its resource name,
    // so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
