/*
 * Binds the ac_zkj layout, which holds an ivBack ImageView, a SlidingTabLayout2 and a ViewPager2
 * under a root LinearLayout. inflate() inflates the layout and hands the root to bind(). bind()
 * finds all three children by id before building the binding, so no caller ever receives a partly
 * bound instance.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_zkj layout; bind() finds each one, so no field is null.
 */
public final class AcZkjBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SlidingTabLayout2 tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public AcZkjBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull SlidingTabLayout2 tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcZkjBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes produce no layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcZkjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_zkj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcZkjBinding bind(@NonNull View rootView) {
    int id;
    // The order ivBack, tabLayout, viewPager decides which id is reported when several views are
    // absent, because the first null breaks out with id still set.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind() is not a LinearLayout.
      return new AcZkjBinding((LinearLayout) rootView, ivBack, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
