/*
 * Binds forty-six child views of the dialog_guide_1 layout, mostly LinearLayouts and TextViews
 * plus one ImageView, to final fields named after their ids. Both inflate methods create the tree
 * detached and pass its root to bind, which looks up every id in a fixed order and only then calls
 * the constructor. A missing id aborts with NullPointerException naming it. Because one field and
 * one local are called R, the resource class is never imported and is always written as
 * com.raltatec.wsq.R.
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

/**
 * Holds the views of the dialog_guide_1 layout; bind() finds each one, so no field is null.
 */
public final class DialogGuide1Binding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind receives it as a plain View and casts it, and getRoot
   * returns this same instance.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout A;

  @NonNull
  public final LinearLayout C;

  @NonNull
  public final LinearLayout E;

  @NonNull
  public final LinearLayout G;

  @NonNull
  public final LinearLayout J;

  @NonNull
  public final LinearLayout M;

  @NonNull
  public final LinearLayout N;

  @NonNull
  public final LinearLayout P;

  @NonNull
  public final TextView Q;

  /**
   * A field named R obscures the class com.raltatec.wsq.R inside this type. A bare R.id would be
   * read as an access on this TextView, so every resource reference in this file uses the full
   * package name.
   */
  @NonNull
  public final TextView R;

  @NonNull
  public final TextView S;

  @NonNull
  public final TextView T;

  @NonNull
  public final TextView U;

  @NonNull
  public final TextView V;

  @NonNull
  public final TextView Y;

  @NonNull
  public final TextView Z;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  /**
   * Digit-suffixed names such as g0, h0 and r0 are separate ids from g, h and r; each is looked up
   * and stored on its own.
   */
  @NonNull
  public final TextView g0;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView h0;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView i0;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView j0;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView k0;

  @NonNull
  public final TextView l;

  /**
   * m through x are LinearLayouts interleaved with the TextViews r0, s0 and t0. The field's
   * declared type, not its letter, decides what class bind expects under each id.
   */
  @NonNull
  public final LinearLayout m;

  @NonNull
  public final LinearLayout n;

  @NonNull
  public final LinearLayout o;

  @NonNull
  public final LinearLayout p;

  @NonNull
  public final LinearLayout q;

  @NonNull
  public final LinearLayout r;

  @NonNull
  public final TextView r0;

  @NonNull
  public final LinearLayout s;

  @NonNull
  public final TextView s0;

  @NonNull
  public final LinearLayout t;

  @NonNull
  public final TextView t0;

  @NonNull
  public final LinearLayout u;

  @NonNull
  public final LinearLayout v;

  @NonNull
  public final LinearLayout w;

  @NonNull
  public final LinearLayout x;

  @NonNull
  public final ImageView y;

  /**
   * Takes forty-seven positional parameters, with long runs of the same type (fourteen TextViews
   * from d to l, six LinearLayouts from m to r), so a swapped pair compiles silently. The argument
   * list in bind must follow this order exactly. Nothing here checks for null, so callers other
   * than bind must ensure it themselves.
   */
  public DialogGuide1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout A, @NonNull LinearLayout C, @NonNull LinearLayout E,
      @NonNull LinearLayout G, @NonNull LinearLayout J, @NonNull LinearLayout M,
      @NonNull LinearLayout N, @NonNull LinearLayout P, @NonNull TextView Q,
      @NonNull TextView R, @NonNull TextView S, @NonNull TextView T, @NonNull TextView U,
      @NonNull TextView V, @NonNull TextView Y, @NonNull TextView Z, @NonNull TextView d,
      @NonNull TextView e, @NonNull TextView f, @NonNull TextView g, @NonNull TextView g0,
      @NonNull TextView h, @NonNull TextView h0, @NonNull TextView i,
      @NonNull TextView i0, @NonNull TextView j, @NonNull TextView j0,
      @NonNull TextView k, @NonNull TextView k0, @NonNull TextView l,
      @NonNull LinearLayout m, @NonNull LinearLayout n, @NonNull LinearLayout o,
      @NonNull LinearLayout p, @NonNull LinearLayout q, @NonNull LinearLayout r,
      @NonNull TextView r0, @NonNull LinearLayout s, @NonNull TextView s0,
      @NonNull LinearLayout t, @NonNull TextView t0, @NonNull LinearLayout u,
      @NonNull LinearLayout v, @NonNull LinearLayout w, @NonNull LinearLayout x,
      @NonNull ImageView y) {
    this.rootView = rootView;
    this.A = A;
    this.C = C;
    this.E = E;
    this.G = G;
    this.J = J;
    this.M = M;
    this.N = N;
    this.P = P;
    this.Q = Q;
    this.R = R;
    this.S = S;
    this.T = T;
    this.U = U;
    this.V = V;
    this.Y = Y;
    this.Z = Z;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.g0 = g0;
    this.h = h;
    this.h0 = h0;
    this.i = i;
    this.i0 = i0;
    this.j = j;
    this.j0 = j0;
    this.k = k;
    this.k0 = k0;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.r0 = r0;
    this.s = s;
    this.s0 = s0;
    this.t = t;
    this.t0 = t0;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
  }

  /**
   * Returns the LinearLayout passed to the constructor, unchanged for the life of the binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root gets no layout params from a parent, so its layout_
    // attributes are not applied, and a ViewGroup it is later added to falls back to default
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Written fully qualified because the field R would otherwise be taken for this name even in
    // this static method, which would not compile. attachToRoot is false so the inflated root, not
    // parent, is returned.
    View root = inflater.inflate(com.raltatec.wsq.R.layout.dialog_guide_1, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuide1Binding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view bind could not find.
    int id;
    // In this labeled block, a null result at any step breaks to the error path after it, and only
    // the final return leaves normally. Lookups run through the uppercase ids first, then the
    // lowercase ones, with each digit-suffixed id right after its letter, matching the
    // constructor.
    missingId: {
      id = com.raltatec.wsq.R.id.A;
      // The generic lookup takes its target type from this declaration, so a view of another class
      // under id A throws ClassCastException here rather than reaching the missing-id path.
      LinearLayout A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.C;
      LinearLayout C = ViewBindings.findChildViewById(rootView, id);
      if (C == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.E;
      LinearLayout E = ViewBindings.findChildViewById(rootView, id);
      if (E == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.G;
      LinearLayout G = ViewBindings.findChildViewById(rootView, id);
      if (G == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.J;
      LinearLayout J = ViewBindings.findChildViewById(rootView, id);
      if (J == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.M;
      LinearLayout M = ViewBindings.findChildViewById(rootView, id);
      if (M == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.N;
      LinearLayout N = ViewBindings.findChildViewById(rootView, id);
      if (N == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.P;
      LinearLayout P = ViewBindings.findChildViewById(rootView, id);
      if (P == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.Q;
      TextView Q = ViewBindings.findChildViewById(rootView, id);
      if (Q == null) {
        break missingId;
      }

      // From this local's declaration onward, a bare R in this method would mean the TextView, not
      // the resource class, so the lookups below also have to stay fully qualified.
      id = com.raltatec.wsq.R.id.R;
      TextView R = ViewBindings.findChildViewById(rootView, id);
      if (R == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.S;
      TextView S = ViewBindings.findChildViewById(rootView, id);
      if (S == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.T;
      TextView T = ViewBindings.findChildViewById(rootView, id);
      if (T == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.U;
      TextView U = ViewBindings.findChildViewById(rootView, id);
      if (U == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.V;
      TextView V = ViewBindings.findChildViewById(rootView, id);
      if (V == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.Y;
      TextView Y = ViewBindings.findChildViewById(rootView, id);
      if (Y == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.Z;
      TextView Z = ViewBindings.findChildViewById(rootView, id);
      if (Z == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.g0;
      TextView g0 = ViewBindings.findChildViewById(rootView, id);
      if (g0 == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.h0;
      TextView h0 = ViewBindings.findChildViewById(rootView, id);
      if (h0 == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.i0;
      TextView i0 = ViewBindings.findChildViewById(rootView, id);
      if (i0 == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.j0;
      TextView j0 = ViewBindings.findChildViewById(rootView, id);
      if (j0 == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.k0;
      TextView k0 = ViewBindings.findChildViewById(rootView, id);
      if (k0 == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.l;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.m;
      LinearLayout m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.n;
      LinearLayout n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.o;
      LinearLayout o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.p;
      LinearLayout p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.q;
      LinearLayout q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.r;
      LinearLayout r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.r0;
      TextView r0 = ViewBindings.findChildViewById(rootView, id);
      if (r0 == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.s;
      LinearLayout s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.s0;
      TextView s0 = ViewBindings.findChildViewById(rootView, id);
      if (s0 == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.t;
      LinearLayout t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.t0;
      TextView t0 = ViewBindings.findChildViewById(rootView, id);
      if (t0 == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.u;
      LinearLayout u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.v;
      LinearLayout v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.w;
      LinearLayout w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.x;
      LinearLayout x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      // y is the only ImageView in this binding; every other child is a LinearLayout or a
      // TextView.
      id = com.raltatec.wsq.R.id.y;
      ImageView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      // Runs once all forty-six lookups succeed. The cast to LinearLayout is unchecked, so the
      // layout's root element must be one, and the arguments must keep the constructor's order.
      return new DialogGuide1Binding((LinearLayout) rootView, A, C, E, G, J, M, N, P, Q, R, S, T, U, V, Y, Z, d, e, f, g, g0,
          h, h0, i, i0, j, j0, k, k0, l, m, n, o, p, q, r, r0, s, s0, t, t0, u, v, w, x,
          y);
    }
    // On the error path, getResourceName turns the id left from the failed step into a name of the
    // form package:id/entry, so the message ends in the missing id, such as id/k0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
