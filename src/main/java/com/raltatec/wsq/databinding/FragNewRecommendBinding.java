/*
 * Binds the frag_new_recommend layout: inflate() creates the tree from R.layout.frag_new_recommend
 * and bind() resolves five child views under the LinearLayout root, in the order linearLayout,
 * marqueeView, refreshLayout, rv, textView. The first id not found stops bind() with
 * NullPointerException carrying that id's resource name, so callers never see a binding with a
 * view unset.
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
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Holds the views of the frag_new_recommend layout; bind() finds each one, so no field is null.
 */
public final class FragNewRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as plain View, so bind() accepts any view class under this id and callers must cast
   * to use methods of a narrower type.
   */
  @NonNull
  public final View linearLayout;

  @NonNull
  public final MarqueeView marqueeView;

  /**
   * Typed as PageRefreshLayout from com.drake.brv; the element with id refreshLayout must be that
   * class or a subclass, or bind() throws ClassCastException.
   */
  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView textView;

  public FragNewRecommendBinding(@NonNull LinearLayout rootView, @NonNull View linearLayout, @NonNull MarqueeView marqueeView,
      @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView rv,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.marqueeView = marqueeView;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragNewRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragNewRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root is added to parent only when attachToParent is true, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.frag_new_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragNewRecommendBinding bind(@NonNull View rootView) {
    int id;
    // break missingId leaves this labelled block with id naming the absent view, skipping the
    // return and reaching the throw.
    missingId: {
      id = R.id.linearLayout;
      View linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.marqueeView;
      MarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; the root is cast to LinearLayout here,
      // so a different top element fails with ClassCastException.
      return new FragNewRecommendBinding((LinearLayout) rootView, linearLayout, marqueeView, refreshLayout, rv, textView);
    }
    // getResourceName yields the package:type/entry form of the missing id, e.g. one ending in
    // id/rv when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
