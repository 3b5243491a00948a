/*
 * Binds the ac_basic layout, the largest of these holders: a LinearLayout root with forty required
 * children, made up of thirty-two TextViews, two EditTexts, three CheckBoxes and three nested
 * LinearLayouts. inflate() builds the tree and passes the root to bind(), which looks up all forty
 * ids one by one and only then calls the constructor. A single absent id makes the whole bind
 * fail, so a holder never exists with some of its views missing.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_basic layout; bind() finds each one, so no field is null.
 */
public final class AcBasicBinding implements ViewBinding {
  /**
   * rootView is the same object passed to bind(), cast to LinearLayout; getRoot() returns it
   * unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Fields follow one fixed order: A, then D to Q, then lowercase b to z. The constructor
   * parameters, the assignments and the lookups in bind() all use that same order, so adding a
   * view means adding it in each of them and in the constructor call.
   */
  @NonNull
  public final CheckBox A;

  @NonNull
  public final TextView D;

  @NonNull
  public final TextView E;

  @NonNull
  public final TextView F;

  @NonNull
  public final TextView G;

  @NonNull
  public final TextView H;

  @NonNull
  public final TextView I;

  @NonNull
  public final TextView J;

  @NonNull
  public final TextView K;

  @NonNull
  public final TextView L;

  @NonNull
  public final TextView M;

  @NonNull
  public final TextView N;

  @NonNull
  public final TextView O;

  @NonNull
  public final TextView P;

  @NonNull
  public final TextView Q;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final EditText d;

  @NonNull
  public final EditText e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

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

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  /**
   * Lookups in bind() search all descendants of the root, not only direct children, so any of
   * these views may sit inside a nested layout such as q, u or w and still be found directly by
   * id.
   */
  @NonNull
  public final LinearLayout q;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  @NonNull
  public final LinearLayout u;

  @NonNull
  public final TextView v;

  @NonNull
  public final LinearLayout w;

  @NonNull
  public final TextView x;

  @NonNull
  public final CheckBox y;

  @NonNull
  public final CheckBox z;

  /**
   * Takes the root plus forty views in field order; every argument is required, and bind() calls
   * it only with non-null values.
   */
  public AcBasicBinding(@NonNull LinearLayout rootView, @NonNull CheckBox A, @NonNull TextView D, @NonNull TextView E, @NonNull TextView F,
      @NonNull TextView G, @NonNull TextView H, @NonNull TextView I, @NonNull TextView J,
      @NonNull TextView K, @NonNull TextView L, @NonNull TextView M, @NonNull TextView N,
      @NonNull TextView O, @NonNull TextView P, @NonNull TextView Q, @NonNull TextView b,
      @NonNull TextView c, @NonNull EditText d, @NonNull EditText e, @NonNull TextView f,
      @NonNull TextView g, @NonNull TextView h, @NonNull TextView i, @NonNull TextView j,
      @NonNull TextView k, @NonNull TextView l, @NonNull TextView m, @NonNull TextView n,
      @NonNull TextView o, @NonNull TextView p, @NonNull LinearLayout q,
      @NonNull TextView r, @NonNull TextView s, @NonNull TextView t,
      @NonNull LinearLayout u, @NonNull TextView v, @NonNull LinearLayout w,
      @NonNull TextView x, @NonNull CheckBox y, @NonNull CheckBox z) {
    this.rootView = rootView;
    this.A = A;
    this.D = D;
    this.E = E;
    this.F = F;
    this.G = G;
    this.H = H;
    this.I = I;
    this.J = J;
    this.K = K;
    this.L = L;
    this.M = M;
    this.N = N;
    this.O = O;
    this.P = P;
    this.Q = Q;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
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
    this.z = z;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so layout_* attributes on the root are ignored and
    // the view returned is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards so bind() receives the layout root rather than
    // parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.ac_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcBasicBinding bind(@NonNull View rootView) {
    int id;
    // Each of the forty steps sets id, looks the view up among the root's descendants and breaks
    // out on null; lookups after the first miss never run.
    missingId: {
      id = R.id.A;
      CheckBox A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = R.id.D;
      TextView D = ViewBindings.findChildViewById(rootView, id);
      if (D == null) {
        break missingId;
      }

      id = R.id.E;
      TextView E = ViewBindings.findChildViewById(rootView, id);
      if (E == null) {
        break missingId;
      }

      id = R.id.F;
      TextView F = ViewBindings.findChildViewById(rootView, id);
      if (F == null) {
        break missingId;
      }

      id = R.id.G;
      TextView G = ViewBindings.findChildViewById(rootView, id);
      if (G == null) {
        break missingId;
      }

      id = R.id.H;
      TextView H = ViewBindings.findChildViewById(rootView, id);
      if (H == null) {
        break missingId;
      }

      id = R.id.I;
      TextView I = ViewBindings.findChildViewById(rootView, id);
      if (I == null) {
        break missingId;
      }

      id = R.id.J;
      TextView J = ViewBindings.findChildViewById(rootView, id);
      if (J == null) {
        break missingId;
      }

      id = R.id.K;
      TextView K = ViewBindings.findChildViewById(rootView, id);
      if (K == null) {
        break missingId;
      }

      id = R.id.L;
      TextView L = ViewBindings.findChildViewById(rootView, id);
      if (L == null) {
        break missingId;
      }

      id = R.id.M;
      TextView M = ViewBindings.findChildViewById(rootView, id);
      if (M == null) {
        break missingId;
      }

      id = R.id.N;
      TextView N = ViewBindings.findChildViewById(rootView, id);
      if (N == null) {
        break missingId;
      }

      id = R.id.O;
      TextView O = ViewBindings.findChildViewById(rootView, id);
      if (O == null) {
        break missingId;
      }

      id = R.id.P;
      TextView P = ViewBindings.findChildViewById(rootView, id);
      if (P == null) {
        break missingId;
      }

      id = R.id.Q;
      TextView Q = ViewBindings.findChildViewById(rootView, id);
      if (Q == null) {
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

      // d and e are assigned as EditText; if the layout puts another view class at either id, this
      // line throws ClassCastException rather than the missing-view error.
      id = R.id.d;
      EditText d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      EditText e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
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

      // q is the first of three LinearLayout lookups; like the others it checks only that a view
      // exists at this id, while the assignment requires that view to be a LinearLayout.
      id = R.id.q;
      LinearLayout q = ViewBindings.findChildViewById(rootView, id);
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
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.u;
      LinearLayout u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.v;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.w;
      LinearLayout w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.x;
      TextView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.y;
      CheckBox y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      // z is the last lookup, so a missing z is reported only after the other thirty-nine are
      // found.
      id = R.id.z;
      CheckBox z = ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }

      // Reached only after all forty lookups succeed; the root cast then requires the ac_basic
      // root, or any view passed to bind(), to be a LinearLayout, otherwise ClassCastException.
      return new AcBasicBinding((LinearLayout) rootView, A, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, b, c, d, e, f, g,
          h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z);
    }
    // id still holds the id of the first view not found. For example, if the first fifteen
    // lookups, A through Q, succeed and b is absent, id equals R.id.b and the message carries b's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown, not returned, so bind() and both inflate() overloads never
    // produce a partial holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
