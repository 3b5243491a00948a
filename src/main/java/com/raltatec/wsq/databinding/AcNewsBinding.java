/*
 * Binds the ac_news layout: a LinearLayout root with sixteen required children. These include
 * three LinearLayouts iNew11–iNew33 with matching TextViews tNew11–tNew33, three TextViews
 * tabNew1–tabNew3, a PageRefreshLayout named page and the rv list. inflate creates the tree and
 * bind resolves each child by id in a fixed order. It returns a fully filled binding or throws on
 * the first id it cannot find.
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

import com.drake.brv.PageRefreshLayout;
import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_news layout; bind() finds each one, so no field is null.
 */
public final class AcNewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView closeTip;

  /**
   * iNew11, iNew22 and iNew33 are LinearLayouts, while tNew11–tNew33 and tabNew1–tabNew3 are
   * TextViews. bind requires exactly these classes for the ids.
   */
  @NonNull
  public final LinearLayout iNew11;

  @NonNull
  public final LinearLayout iNew22;

  @NonNull
  public final LinearLayout iNew33;

  @NonNull
  public final TextView notifyTip;

  @NonNull
  public final TextView openNotify;

  /**
   * page comes from a third-party library. It is found and stored like any other view, and bind
   * does not check whether rv is inside it.
   */
  @NonNull
  public final PageRefreshLayout page;

  @NonNull
  public final TextView readAll;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tNew11;

  @NonNull
  public final TextView tNew22;

  @NonNull
  public final TextView tNew33;

  @NonNull
  public final TextView tabNew1;

  @NonNull
  public final TextView tabNew2;

  @NonNull
  public final TextView tabNew3;

  /**
   * Only stores its arguments. Eleven of the parameters are TextViews, so the order must match the
   * call in bind exactly, or, for example, tabNew1 and tNew11 could end up swapped without a
   * compile error.
   */
  public AcNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull TextView closeTip, @NonNull LinearLayout iNew11,
      @NonNull LinearLayout iNew22, @NonNull LinearLayout iNew33,
      @NonNull TextView notifyTip, @NonNull TextView openNotify,
      @NonNull PageRefreshLayout page, @NonNull TextView readAll,
      @NonNull RecyclerView rv, @NonNull TextView tNew11, @NonNull TextView tNew22,
      @NonNull TextView tNew33, @NonNull TextView tabNew1, @NonNull TextView tabNew2,
      @NonNull TextView tabNew3) {
    this.rootView = rootView;
    this.back = back;
    this.closeTip = closeTip;
    this.iNew11 = iNew11;
    this.iNew22 = iNew22;
    this.iNew33 = iNew33;
    this.notifyTip = notifyTip;
    this.openNotify = openNotify;
    this.page = page;
    this.readAll = readAll;
    this.rv = rv;
    this.tNew11 = tNew11;
    this.tNew22 = tNew22;
    this.tNew33 = tNew33;
    this.tabNew1 = tabNew1;
    this.tabNew2 = tabNew2;
    this.tabNew3 = tabNew3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static AcNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the new tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for the root's LayoutParams. Attaching is decided
    // separately by the flag.
    View root = inflater.inflate(R.layout.ac_news, parent, false);
    // parent must be non-null whenever this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNewsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the code after this block, where id still names the missing
    // child.
    missingId: {
      id = R.id.back;
      // The generic result is cast on assignment, so a view with this id but not a TextView throws
      // ClassCastException here.
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.closeTip;
      TextView closeTip = ViewBindings.findChildViewById(rootView, id);
      if (closeTip == null) {
        break missingId;
      }

      // The iNew containers are looked up before their tNew TextViews. For example, with both
      // iNew22 and tNew11 missing, iNew22 is the one reported.
      id = R.id.iNew11;
      LinearLayout iNew11 = ViewBindings.findChildViewById(rootView, id);
      if (iNew11 == null) {
        break missingId;
      }

      id = R.id.iNew22;
      LinearLayout iNew22 = ViewBindings.findChildViewById(rootView, id);
      if (iNew22 == null) {
        break missingId;
      }

      id = R.id.iNew33;
      LinearLayout iNew33 = ViewBindings.findChildViewById(rootView, id);
      if (iNew33 == null) {
        break missingId;
      }

      id = R.id.notifyTip;
      TextView notifyTip = ViewBindings.findChildViewById(rootView, id);
      if (notifyTip == null) {
        break missingId;
      }

      id = R.id.openNotify;
      TextView openNotify = ViewBindings.findChildViewById(rootView, id);
      if (openNotify == null) {
        break missingId;
      }

      id = R.id.page;
      PageRefreshLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.readAll;
      TextView readAll = ViewBindings.findChildViewById(rootView, id);
      if (readAll == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tNew11;
      TextView tNew11 = ViewBindings.findChildViewById(rootView, id);
      if (tNew11 == null) {
        break missingId;
      }

      id = R.id.tNew22;
      TextView tNew22 = ViewBindings.findChildViewById(rootView, id);
      if (tNew22 == null) {
        break missingId;
      }

      id = R.id.tNew33;
      TextView tNew33 = ViewBindings.findChildViewById(rootView, id);
      if (tNew33 == null) {
        break missingId;
      }

      // The three tab TextViews are the last lookups. Reaching the return means all sixteen
      // children exist.
      id = R.id.tabNew1;
      TextView tabNew1 = ViewBindings.findChildViewById(rootView, id);
      if (tabNew1 == null) {
        break missingId;
      }

      id = R.id.tabNew2;
      TextView tabNew2 = ViewBindings.findChildViewById(rootView, id);
      if (tabNew2 == null) {
        break missingId;
      }

      id = R.id.tabNew3;
      TextView tabNew3 = ViewBindings.findChildViewById(rootView, id);
      if (tabNew3 == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout. This cast is attempted only after every child was
      // found, so a wrong root class shows up here as ClassCastException.
      return new AcNewsBinding((LinearLayout) rootView, back, closeTip, iNew11, iNew22, iNew33, notifyTip, openNotify,
          page, readAll, rv, tNew11, tNew22, tNew33, tabNew1, tabNew2, tabNew3);
    }
    // For example, a missing readAll makes the message end in <package>:id/readAll.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and both inflate overloads. No partly filled binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
