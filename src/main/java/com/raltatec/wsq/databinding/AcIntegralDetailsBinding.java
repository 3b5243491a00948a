/*
 * Gives typed access to the ac_integral_details layout: a LinearLayout root, a back ImageView, a
 * SlidingTabLayout2 and a ViewPager2. inflate creates the view and calls bind. bind resolves the
 * three children by id in order and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class AcIntegralDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final SlidingTabLayout2 tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views without checking them; bind is what guarantees they are non-null.
   */
  public AcIntegralDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull SlidingTabLayout2 tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcIntegralDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and is added to parent only when attachToParent is true, in
   * which case parent must not be null. The return value is always the binding of the inflated
   * root.
   */
  @NonNull
  public static AcIntegralDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_integral_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcIntegralDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // With tabLayout absent, the view_pager lookup never runs, so the error names tabLayout even
    // if both are missing.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new AcIntegralDetailsBinding((LinearLayout) rootView, backIcon, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
