/*
 * Binds the frag_task_record layout: a LinearLayout root holding a PageRefreshLayout under id
 * refreshLayout and a RecyclerView under id rv. Every instance is made by bind(), reached directly
 * or through either inflate() overload. bind() fetches refreshLayout, then rv, and throws on the
 * first one it cannot find.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.raltatec.wsq.R;

/**
 * Holds the views of the frag_task_record layout; bind() finds each one, so no field is null.
 */
public final class FragTaskRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Here refreshLayout comes before rv, the reverse of the order FragSubCommunityBinding takes its
   * two views.
   */
  public FragTaskRecordBinding(@NonNull LinearLayout rootView, @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTaskRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The manual addView below runs when
    // attachToParent is true and needs parent non-null then.
    View root = inflater.inflate(R.layout.frag_task_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTaskRecordBinding bind(@NonNull View rootView) {
    int id;
    // If neither view exists the error names refreshLayout, since it is looked up first and its
    // null breaks out before rv is tried.
    missingId: {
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

      return new FragTaskRecordBinding((LinearLayout) rootView, refreshLayout, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
