/*
 * Collects the 44 id-bearing views of the ac_task_details layout, plus its LinearLayout root, into
 * one object of final fields. inflate() builds the tree with LayoutInflater, adds it to a parent
 * only when asked, and then hands the new root to bind(). bind() looks up every id in a fixed
 * order, which is alphabetical by id name, and stops at the first one it cannot find. When that
 * happens it throws an exception naming that id, so a binding with a null field is never returned.
 * The object keeps no other state; every field points into the same view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_task_details layout; bind() finds each one, so no field is null.
 */
public final class AcTaskDetailsBinding implements ViewBinding {
  /**
   * Filled by casting bind()'s argument to LinearLayout, so the layout's top-level element must be
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView btnEnterTask;

  @NonNull
  public final LinearLayout c;

  /**
   * clInfo and clTop are AndroidX ConstraintLayouts, so the view under either id must be that
   * class or a subclass.
   */
  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final TextView g;

  @NonNull
  public final View h;

  @NonNull
  public final ImageView i;

  /**
   * ivBack, ivExpand and ivMore are ImageViews, and each is found by its own id with its own null
   * check.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final LinearLayout l;

  /**
   * layoutExpand, layoutInfo, layoutRequirement and layoutTaskInfo are all LinearLayouts, looked
   * up one after another in bind().
   */
  @NonNull
  public final LinearLayout layoutExpand;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutRequirement;

  @NonNull
  public final LinearLayout layoutTaskInfo;

  /**
   * The ll-prefixed fields from llDzq to llSm are also LinearLayouts; the layout must contain each
   * of them, or bind() throws at that id.
   */
  @NonNull
  public final LinearLayout llDzq;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llRequire;

  @NonNull
  public final LinearLayout llRequirement;

  @NonNull
  public final LinearLayout llSm;

  @NonNull
  public final LinearLayout m;

  @NonNull
  public final LinearLayout n;

  @NonNull
  public final LinearLayout o;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  /**
   * The tv-prefixed fields from tvContent to tvTitle are TextViews bound in the order they appear
   * in bind().
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvJf;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRequire;

  @NonNull
  public final TextView tvRequirement;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView u;

  @NonNull
  public final TextView v;

  /**
   * Declared as ImageView, so the view under the viewBg id must be an ImageView or a subclass, or
   * the cast in bind() fails.
   */
  @NonNull
  public final ImageView viewBg;

  /**
   * Declared as plain View, so any widget class under this id passes bind(); callers get only the
   * View API unless they cast.
   */
  @NonNull
  public final View viewHeader;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  /**
   * There are 45 positional parameters, many of the same type, so a reordering compiles but puts
   * views in the wrong fields. This constructor performs no null or type check; only bind()
   * ensures that every argument is present.
   */
  public AcTaskDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull TextView btnEnterTask, @NonNull LinearLayout c,
      @NonNull ConstraintLayout clInfo, @NonNull ConstraintLayout clTop,
      @NonNull TextView g, @NonNull View h, @NonNull ImageView i,
      @NonNull ImageView ivBack, @NonNull ImageView ivExpand, @NonNull ImageView ivMore,
      @NonNull LinearLayout k, @NonNull LinearLayout l,
      @NonNull LinearLayout layoutExpand, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout layoutRequirement, @NonNull LinearLayout layoutTaskInfo,
      @NonNull LinearLayout llDzq, @NonNull LinearLayout llExpand,
      @NonNull LinearLayout llLocation, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llRequire, @NonNull LinearLayout llRequirement,
      @NonNull LinearLayout llSm, @NonNull LinearLayout m, @NonNull LinearLayout n,
      @NonNull LinearLayout o, @NonNull TextView s, @NonNull TextView t,
      @NonNull TextView tvContent, @NonNull TextView tvEndTime, @NonNull TextView tvEnter,
      @NonNull TextView tvJf, @NonNull TextView tvName, @NonNull TextView tvRequire,
      @NonNull TextView tvRequirement, @NonNull TextView tvShare,
      @NonNull TextView tvTitle, @NonNull TextView u, @NonNull TextView v,
      @NonNull ImageView viewBg, @NonNull View viewHeader, @NonNull TextView w,
      @NonNull TextView x) {
    this.rootView = rootView;
    this.b = b;
    this.btnEnterTask = btnEnterTask;
    this.c = c;
    this.clInfo = clInfo;
    this.clTop = clTop;
    this.g = g;
    this.h = h;
    this.i = i;
    this.ivBack = ivBack;
    this.ivExpand = ivExpand;
    this.ivMore = ivMore;
    this.k = k;
    this.l = l;
    this.layoutExpand = layoutExpand;
    this.layoutInfo = layoutInfo;
    this.layoutRequirement = layoutRequirement;
    this.layoutTaskInfo = layoutTaskInfo;
    this.llDzq = llDzq;
    this.llExpand = llExpand;
    this.llLocation = llLocation;
    this.llMore = llMore;
    this.llRequire = llRequire;
    this.llRequirement = llRequirement;
    this.llSm = llSm;
    this.m = m;
    this.n = n;
    this.o = o;
    this.s = s;
    this.t = t;
    this.tvContent = tvContent;
    this.tvEndTime = tvEndTime;
    this.tvEnter = tvEnter;
    this.tvJf = tvJf;
    this.tvName = tvName;
    this.tvRequire = tvRequire;
    this.tvRequirement = tvRequirement;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.u = u;
    this.v = v;
    this.viewBg = viewBg;
    this.viewHeader = viewHeader;
    this.w = w;
    this.x = x;
  }

  /**
   * Returns the root that bind() received, which is the view a caller would hand to setContentView
   * or add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root's own layout_ attributes are not applied until the
    // root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root rather than the parent; a
    // non-null parent still provides layout params for it.
    View root = inflater.inflate(R.layout.ac_task_details, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcTaskDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below first stores its id, then breaks to the code after this block if the view
    // is absent. The failing id is still in place when the exception message is built.
    missingId: {
      id = R.id.b;
      // ViewBindings.findChildViewById searches the views under rootView, and the result is cast
      // to the declared type at this assignment, so a class mismatch throws ClassCastException
      // instead of returning null.
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btnEnterTask;
      // Reached only after the previous lookup succeeded; each step depends on all earlier ones
      // passing their null checks.
      TextView btnEnterTask = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterTask == null) {
        break missingId;
      }

      id = R.id.c;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.clInfo;
      // A ConstraintLayout is expected here; a different ViewGroup class under clInfo throws
      // ClassCastException on this line.
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      View h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.ivBack;
      // The three iv-prefixed lookups follow the single-letter ids in the sorted order, so a
      // missing ivBack is reported only after the earlier ids are all found.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.k;
      LinearLayout k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      LinearLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.layoutExpand;
      // The four layout-prefixed lookups come before the ll-prefixed ones, so if both kinds are
      // missing, a layout-prefixed id is the one reported.
      LinearLayout layoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutRequirement;
      LinearLayout layoutRequirement = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequirement == null) {
        break missingId;
      }

      id = R.id.layoutTaskInfo;
      LinearLayout layoutTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskInfo == null) {
        break missingId;
      }

      id = R.id.llDzq;
      LinearLayout llDzq = ViewBindings.findChildViewById(rootView, id);
      if (llDzq == null) {
        break missingId;
      }

      id = R.id.llExpand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.llRequire;
      LinearLayout llRequire = ViewBindings.findChildViewById(rootView, id);
      if (llRequire == null) {
        break missingId;
      }

      id = R.id.llRequirement;
      LinearLayout llRequirement = ViewBindings.findChildViewById(rootView, id);
      if (llRequirement == null) {
        break missingId;
      }

      id = R.id.llSm;
      LinearLayout llSm = ViewBindings.findChildViewById(rootView, id);
      if (llSm == null) {
        break missingId;
      }

      id = R.id.m;
      LinearLayout m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.n;
      LinearLayout n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.o;
      LinearLayout o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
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

      id = R.id.tvContent;
      // The tv-prefixed lookups run from here down to tvTitle, and each one is cast to TextView at
      // its assignment.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvEnter;
      TextView tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tvJf;
      TextView tvJf = ViewBindings.findChildViewById(rootView, id);
      if (tvJf == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRequire;
      TextView tvRequire = ViewBindings.findChildViewById(rootView, id);
      if (tvRequire == null) {
        break missingId;
      }

      id = R.id.tvRequirement;
      TextView tvRequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirement == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.viewBg;
      // Cast to ImageView at this assignment, so the layout must declare an ImageView or a
      // subclass under viewBg.
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      // Assigned to a plain View, so only the null check can fail here; there is no narrowing
      // cast.
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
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

      // The 45 arguments must follow the constructor's parameter order exactly; with so many
      // same-typed views, a slip compiles and binds the wrong view silently.
      return new AcTaskDetailsBinding((LinearLayout) rootView, b, btnEnterTask, c, clInfo, clTop, g, h, i, ivBack, ivExpand,
          ivMore, k, l, layoutExpand, layoutInfo, layoutRequirement, layoutTaskInfo,
          llDzq, llExpand, llLocation, llMore, llRequire, llRequirement, llSm, m, n, o, s,
          t, tvContent, tvEndTime, tvEnter, tvJf, tvName, tvRequire, tvRequirement,
          tvShare, tvTitle, u, v, viewBg, viewHeader, w, x);
    }
    // Example: if every view up to llMore is found but llRequire is not, id is R.id.llRequire
    // after the break, and the message ends with id/llRequire, even if viewHeader is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
