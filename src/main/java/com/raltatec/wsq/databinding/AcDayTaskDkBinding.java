/*
 * Wraps the ac_day_task_dk layout in three steps: inflate() builds the tree, bind() finds sixteen
 * views below the root by id in a fixed order, and the constructor keeps them. Any id that does
 * not resolve stops bind() with a NullPointerException naming that id, so a returned binding never
 * has a gap.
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
 * Holds the views of the ac_day_task_dk layout; bind() finds each one, so no field is null.
 */
public final class AcDayTaskDkBinding implements ViewBinding {
  /**
   * The root bind() was given, cast to LinearLayout and returned unchanged by getRoot().
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView ed;

  @NonNull
  public final TextView g;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final LinearLayout i;

  @NonNull
  public final TextView j;

  /**
   * k, l, m, n, rv2 and rv3 are RecyclerViews; nothing in this class sets an adapter or a layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView k;

  @NonNull
  public final RecyclerView l;

  @NonNull
  public final RecyclerView m;

  @NonNull
  public final RecyclerView n;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final RecyclerView rv3;

  /**
   * tvSubmit and btnSubmit are separate TextViews under separate ids, and bind() requires both.
   */
  @NonNull
  public final TextView tvSubmit;

  /**
   * Assigns the views as passed, with no lookup or null check; bind() is what ensures all sixteen
   * exist.
   */
  public AcDayTaskDkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit, @NonNull TextView c, @NonNull TextView ed,
      @NonNull TextView g, @NonNull LinearLayout h, @NonNull LinearLayout i,
      @NonNull TextView j, @NonNull RecyclerView k, @NonNull RecyclerView l,
      @NonNull RecyclerView m, @NonNull RecyclerView n, @NonNull TextView p,
      @NonNull TextView q, @NonNull RecyclerView rv2, @NonNull RecyclerView rv3,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.c = c;
    this.ed = ed;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.p = p;
    this.q = q;
    this.rv2 = rv2;
    this.rv3 = rv3;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcDayTaskDkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcDayTaskDkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, inflate() would return the parent, not the
    // layout root that bind() expects.
    View root = inflater.inflate(R.layout.ac_day_task_dk, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcDayTaskDkBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that was
    // being searched for.
    int id;
    missingId: {
      // Lookups follow the order btnSubmit, c, ed and on to tvSubmit; if both k and rv3 were
      // missing, only k would be reported, because the first failure breaks out.
      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.ed;
      TextView ed = ViewBindings.findChildViewById(rootView, id);
      if (ed == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      LinearLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      LinearLayout i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      RecyclerView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      RecyclerView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.m;
      RecyclerView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.n;
      RecyclerView n = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new AcDayTaskDkBinding((LinearLayout) rootView, btnSubmit, c, ed, g, h, i, j, k, l, m, n, p, q, rv2, rv3,
          tvSubmit);
    }
    // Converts the failing int id into its full resource name for the message, so with R.id.rv2
    // absent the exception names rv2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
