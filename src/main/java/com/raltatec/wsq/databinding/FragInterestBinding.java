/*
 * Wraps the frag_interest layout in typed, final view references. inflate() builds the tree from
 * R.layout.frag_interest and hands its root to bind(). bind() looks up twenty child views by id in
 * a fixed order, then passes them, with the root cast to LinearLayout, to the constructor. Any
 * absent id stops the lookups at that view and raises NullPointerException naming it, so a binding
 * is only ever returned with all twenty views found.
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

import com.raltatec.wsq.R;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Holds the views of the frag_interest layout; bind() finds each one, so no field is null.
 */
public final class FragInterestBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind() casts whatever view it receives to LinearLayout, so the
   * layout's top element must be a LinearLayout or bind() throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnEnter;

  @NonNull
  public final ConstraintLayout clNull;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll1Null;

  @NonNull
  public final LinearLayout llEnter;

  @NonNull
  public final LinearLayout llGz;

  @NonNull
  public final LinearLayout llGzNull;

  @NonNull
  public final LinearLayout llJoinTask;

  @NonNull
  public final LinearLayout llMore1;

  @NonNull
  public final LinearLayout llRw;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * Typed as MarqueeView from com.sunfusheng.marqueeview; the element with this id in the layout
   * must be that class or a subclass, otherwise the assignment in bind() throws
   * ClassCastException.
   */
  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final RecyclerView rv3;

  @NonNull
  public final TextView tvCommunityName;

  @NonNull
  public final TextView tvMoreCommunity;

  @NonNull
  public final TextView tvTime;

  public FragInterestBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEnter, @NonNull ConstraintLayout clNull, @NonNull ImageView ivArrow,
      @NonNull ImageView ivLogo, @NonNull LinearLayout ll1, @NonNull LinearLayout ll1Null,
      @NonNull LinearLayout llEnter, @NonNull LinearLayout llGz,
      @NonNull LinearLayout llGzNull, @NonNull LinearLayout llJoinTask,
      @NonNull LinearLayout llMore1, @NonNull LinearLayout llRw,
      @NonNull LinearLayout llSearch, @NonNull MarqueeView marqueeView,
      @NonNull RecyclerView rv1, @NonNull RecyclerView rv2, @NonNull RecyclerView rv3,
      @NonNull TextView tvCommunityName, @NonNull TextView tvMoreCommunity,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.clNull = clNull;
    this.ivArrow = ivArrow;
    this.ivLogo = ivLogo;
    this.ll1 = ll1;
    this.ll1Null = ll1Null;
    this.llEnter = llEnter;
    this.llGz = llGz;
    this.llGzNull = llGzNull;
    this.llJoinTask = llJoinTask;
    this.llMore1 = llMore1;
    this.llRw = llRw;
    this.llSearch = llSearch;
    this.marqueeView = marqueeView;
    this.rv1 = rv1;
    this.rv2 = rv2;
    this.rv3 = rv3;
    this.tvCommunityName = tvCommunityName;
    this.tvMoreCommunity = tvMoreCommunity;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * container, and the caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static FragInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; passing parent
    // still lets it build layout params for the root, and the attach happens below through
    // addView. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.frag_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragInterestBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when a lookup returns null and break leaves the
    // labelled block, id still names the missing view for the message after the block.
    int id;
    missingId: {
      id = R.id.btnEnter;
      // findChildViewById searches below rootView and returns null when no view has this id; its
      // generic result is cast at this assignment, so a view of another class under this id throws
      // ClassCastException rather than counting as missing.
      TextView btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.clNull;
      ConstraintLayout clNull = ViewBindings.findChildViewById(rootView, id);
      if (clNull == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll1Null;
      LinearLayout ll1Null = ViewBindings.findChildViewById(rootView, id);
      if (ll1Null == null) {
        break missingId;
      }

      id = R.id.llEnter;
      LinearLayout llEnter = ViewBindings.findChildViewById(rootView, id);
      if (llEnter == null) {
        break missingId;
      }

      id = R.id.llGz;
      LinearLayout llGz = ViewBindings.findChildViewById(rootView, id);
      if (llGz == null) {
        break missingId;
      }

      id = R.id.llGzNull;
      LinearLayout llGzNull = ViewBindings.findChildViewById(rootView, id);
      if (llGzNull == null) {
        break missingId;
      }

      id = R.id.llJoinTask;
      LinearLayout llJoinTask = ViewBindings.findChildViewById(rootView, id);
      if (llJoinTask == null) {
        break missingId;
      }

      id = R.id.llMore1;
      LinearLayout llMore1 = ViewBindings.findChildViewById(rootView, id);
      if (llMore1 == null) {
        break missingId;
      }

      id = R.id.llRw;
      LinearLayout llRw = ViewBindings.findChildViewById(rootView, id);
      if (llRw == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.marqueeView;
      MarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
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

      id = R.id.tvCommunityName;
      TextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      id = R.id.tvMoreCommunity;
      TextView tvMoreCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCommunity == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the argument order must match the
      // constructor's parameters, since many neighbours share a type and a swap would still
      // compile.
      return new FragInterestBinding((LinearLayout) rootView, btnEnter, clNull, ivArrow, ivLogo, ll1, ll1Null, llEnter, llGz,
          llGzNull, llJoinTask, llMore1, llRw, llSearch, marqueeView, rv1, rv2, rv3,
          tvCommunityName, tvMoreCommunity, tvTime);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so a missing
    // tvTime is reported under id/tvTime; only the first absent view is named, because the lookups
    // stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
