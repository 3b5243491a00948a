/*
 * Binds a layout whose root is a CoordinatorLayout and exposes twenty-two views from it as typed
 * final fields, among them an AppBarLayout, a Banner, a RecyclerView, a SlidingTabLayout2 and a
 * ViewPager2. Both inflate overloads inflate one fixed layout resource and pass the resulting root
 * to bind. bind resolves each required view by ID in a fixed order and stops at the first absent
 * one with a NullPointerException naming it. The coordinatorLayout field is not looked up; it is
 * the root itself, so rootView and coordinatorLayout refer to one object.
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

public final class AcCommunityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  /**
   * Holds the same object as rootView, because bind assigns it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ShapeableImageView shapeableImageView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final ImageView fifthImageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlidingTabLayout2 slidingTabLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * These last two fields are resolved with IDs read from the imported R class instead of numeric
   * literals.
   */
  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final ImageView imgStart;

  public AcCommunityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Banner banner,
      @NonNull ConstraintLayout firstConstraintLayout,
      @NonNull ConstraintLayout secondConstraintLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ShapeableImageView shapeableImageView,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull ImageView thirdImageView, @NonNull ImageView fourthImageView,
      @NonNull ImageView fifthImageView, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull SlidingTabLayout2 slidingTabLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull TextView fifthTextView, @NonNull ViewPager2 viewPager, @NonNull TextView tvSubscribe, @NonNull ImageView imgStart) {
    // Stores each reference as given; nothing here validates the arguments, so bind is where
    // completeness is checked.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.firstConstraintLayout = firstConstraintLayout;
    this.secondConstraintLayout = secondConstraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.shapeableImageView = shapeableImageView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.fifthImageView = fifthImageView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.slidingTabLayout = slidingTabLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.viewPager = viewPager;
    this.tvSubscribe = tvSubscribe;
    this.imgStart = imgStart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added by addView only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(2131427386, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the lookup, so a break out of this block leaves the ID
    // of the first missing view for the message below. With all views present, the return inside
    // the block exits before the throw.
    missingId: {
      id = 2131230824;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // This ID and those for tvSubscribe and imgStart come from fields of the imported R class,
      // so these lookups succeed only if those field values equal the IDs used in the inflated
      // layout.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131230916;
      ConstraintLayout firstConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstConstraintLayout == null) {
        break missingId;
      }

      id = 2131230934;
      ConstraintLayout secondConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      // No lookup or null check is made here: the root is cast directly. A root that is not a
      // CoordinatorLayout throws ClassCastException at this point, before the remaining lookups
      // run, so any later missing view is not reported.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = 2131231280;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView == null) {
        break missingId;
      }

      id = 2131231281;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131231302;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131231330;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = 2131231340;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = 2131231351;
      ImageView fifthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fifthImageView == null) {
        break missingId;
      }

      id = 2131231404;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131231812;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131232173;
      SlidingTabLayout2 slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = 2131232315;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131232358;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131232362;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131232366;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = 2131232373;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = 2131232445;
      // The result of the generic lookup is cast to ViewPager2 on assignment, so a view of another
      // class at this ID throws ClassCastException rather than breaking out.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.imgStart;
      ImageView imgStart = ViewBindings.findChildViewById(rootView, id);
      if (imgStart == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; the cast at the coordinatorLayout step
      // has already succeeded by this point, so it cannot fail here.
      return new AcCommunityBinding((CoordinatorLayout) rootView, appBarLayout, banner,
          firstConstraintLayout, secondConstraintLayout, coordinatorLayout, shapeableImageView,
          firstImageView, secondImageView, thirdImageView, fourthImageView, fifthImageView,
          linearLayout, recyclerView, slidingTabLayout, firstTextView, secondTextView, thirdTextView,
          fourthTextView, fifthTextView, viewPager, tvSubscribe, imgStart);
    }
    // The ID left by the failed step is converted to its resource name; a NullPointerException,
    // not a null field, signals the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
