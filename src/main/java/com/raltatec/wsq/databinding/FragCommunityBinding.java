/*
 * Gives typed references to the views of a layout whose root is a CoordinatorLayout, so callers
 * use fields instead of repeated lookups. Either inflate overload inflates the layout and passes
 * its root to bind. bind looks up each required child by ID and builds the binding only when every
 * one is found. The first absent child ends the lookups with a NullPointerException naming that
 * resource. All fields are final and set once in the constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.jpush.client.android.R;

import com.flyco.tablayout.SlidingTabLayout2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;

public final class FragCommunityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout userLayout;

  /**
   * Holds the same object as rootView, because bind fills both from the one root view rather than
   * from a child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ShapeableImageView myHead;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageMiddle;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlidingTabLayout2 tabLayout;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only stores the references and checks nothing, so bind is the path that ensures each argument
   * came from the inflated hierarchy.
   */
  public FragCommunityBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Banner banner, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout userLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ShapeableImageView myHead, @NonNull ImageView imageLeft,
      @NonNull ImageView imageMiddle, @NonNull ImageView imageRight,
      @NonNull LinearLayout toolbarLayout, @NonNull RecyclerView recyclerView,
      @NonNull SlidingTabLayout2 tabLayout, @NonNull TextView tvAction, @NonNull TextView tvName,
      @NonNull TextView tvNum, @NonNull TextView tvTitle, @NonNull TextView tvDesc,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner = banner;
    this.bottomLayout = bottomLayout;
    this.userLayout = userLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.myHead = myHead;
    this.imageLeft = imageLeft;
    this.imageMiddle = imageMiddle;
    this.imageRight = imageRight;
    this.toolbarLayout = toolbarLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tvAction = tvAction;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no layout parameters until
    // the root is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, since LayoutInflater would otherwise return the parent
    // and bind needs the layout's own root; a non-null parent still lets the inflater build layout
    // parameters for the root.
    View root = inflater.inflate(2131427530, parent, false);
    // A true attachToParent requires a non-null parent. The root is added before bind runs, so a
    // failed lookup leaves the root already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the exception names the earliest missing view. For example, if
   * both the banner and tvName are absent, the message names the banner's ID.
   */
  @NonNull
  public static FragCommunityBinding bind(@NonNull View rootView) {
    // On a missing view, control leaves this block with id holding that view's ID.
    int id;
    missingId: {
      id = 2131230824;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131230916;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131230934;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // Taken by a cast rather than a lookup, since ViewBindings.findChildViewById searches below
      // the view it is given. A root of another type throws ClassCastException here instead of
      // reaching the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = 2131231280;
      ShapeableImageView myHead = ViewBindings.findChildViewById(rootView, id);
      if (myHead == null) {
        break missingId;
      }

      id = 2131231302;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = 2131231330;
      ImageView imageMiddle = ViewBindings.findChildViewById(rootView, id);
      if (imageMiddle == null) {
        break missingId;
      }

      id = 2131231351;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = 2131231404;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = 2131231812;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131232173;
      SlidingTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131232315;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = 2131232358;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = 2131232362;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = 2131232366;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131232373;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = 2131232445;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragCommunityBinding((CoordinatorLayout) rootView, appBar, banner, bottomLayout,
          userLayout, coordinatorLayout, myHead, imageLeft, imageMiddle, imageRight, toolbarLayout,
          recyclerView, tabLayout, tvAction, tvName, tvNum, tvTitle, tvDesc, viewPager);
    }
    // Turns the numeric ID into its full resource name so the message is readable. getResourceName
    // throws its own exception if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
