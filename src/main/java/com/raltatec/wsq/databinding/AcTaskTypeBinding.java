/*
 * Binds the ac_task_type layout into fifteen typed child views under a root LinearLayout. They
 * include a PageRefreshLayout and a RecyclerView, a ConstraintLayout clNull, two sets of back and
 * search icons, background and guide images, and several texts. Both inflate overloads create the
 * tree from R.layout.ac_task_type and pass it to bind. bind resolves each id in declaration order
 * and throws on the first that cannot be found, so a partial binding is never returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_task_type layout; bind() finds each one, so no field is null.
 */
public final class AcTaskTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnTask;

  @NonNull
  public final ConstraintLayout clNull;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground1;

  @NonNull
  public final ImageView ivBackground2;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final ImageView ivTitleSearch;

  /**
   * PageRefreshLayout comes from the com.drake.brv library; bind finds it by id like any other
   * child.
   */
  @NonNull
  public final PageRefreshLayout refreshLayout;

  /**
   * rv is found by its own id beneath the root, whether or not it sits inside refreshLayout in the
   * layout tree.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitleName;

  /**
   * No checks happen here; constructing directly skips the id lookups, so callers must pass views
   * from the same tree themselves.
   */
  public AcTaskTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTask, @NonNull ConstraintLayout clNull, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackground1, @NonNull ImageView ivBackground2,
      @NonNull ImageView ivGuide, @NonNull ImageView ivSearch,
      @NonNull ImageView ivTitleBack, @NonNull ImageView ivTitleSearch,
      @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView rv,
      @NonNull TextView tvContent, @NonNull TextView tvMain, @NonNull TextView tvName,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.btnTask = btnTask;
    this.clNull = clNull;
    this.ivBack = ivBack;
    this.ivBackground1 = ivBackground1;
    this.ivBackground2 = ivBackground2;
    this.ivGuide = ivGuide;
    this.ivSearch = ivSearch;
    this.ivTitleBack = ivTitleBack;
    this.ivTitleSearch = ivTitleSearch;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.tvContent = tvContent;
    this.tvMain = tvMain;
    this.tvName = tvName;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcTaskTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcTaskTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root,
    // which bind needs; the optional attach follows.
    View root = inflater.inflate(R.layout.ac_task_type, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcTaskTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup share one failure path; id records where it stopped.
    missingId: {
      id = R.id.btnTask;
      TextView btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = R.id.clNull;
      // If a view with this id is of another type, the assignment cast throws ClassCastException
      // rather than reaching the missing-view message.
      ConstraintLayout clNull = ViewBindings.findChildViewById(rootView, id);
      if (clNull == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackground1;
      ImageView ivBackground1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground1 == null) {
        break missingId;
      }

      id = R.id.ivBackground2;
      ImageView ivBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground2 == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivTitleBack;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.ivTitleSearch;
      ImageView ivTitleSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleSearch == null) {
        break missingId;
      }

      // If all nine lookups before this succeed and refreshLayout is absent, the error names
      // refreshLayout even when rv and later ids are also missing.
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

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvMain;
      TextView tvMain = ViewBindings.findChildViewById(rootView, id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // Only reached when all fifteen lookups found a view; the root cast throws if the given root
      // is not a LinearLayout.
      return new AcTaskTypeBinding((LinearLayout) rootView, btnTask, clNull, ivBack, ivBackground1, ivBackground2, ivGuide,
          ivSearch, ivTitleBack, ivTitleSearch, refreshLayout, rv, tvContent, tvMain,
          tvName, tvTitleName);
    }
    // Resolves the failing id to its package:type/entry name for the message; the thrown type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
