/*
 * Gives typed access to the ac_integral_record layout: a LinearLayout root, a filter LinearLayout
 * and icon, a back ImageView, title and summary TextViews, a SlidingTabLayout2 and a ViewPager2.
 * inflate builds the tree and passes it to bind, which resolves the seven children by id in a
 * fixed order. A binding comes back only when every lookup finds a view; otherwise the first
 * missing id is named in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.raltatec.wsq.R;

public final class AcIntegralRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SlidingTabLayout2 tabLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * No checks happen here; only bind ensures that every argument is a found, non-null view.
   */
  public AcIntegralRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout filterLayout,
      @NonNull ImageView filterIcon, @NonNull ImageView backIcon, @NonNull TextView titleText,
      @NonNull SlidingTabLayout2 tabLayout, @NonNull TextView summaryText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.filterIcon = filterIcon;
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.tabLayout = tabLayout;
    this.summaryText = summaryText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root is inflated without layout params from any container and is left
   * unattached for the caller to add.
   */
  @NonNull
  public static AcIntegralRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcIntegralRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root and never the parent.
    // Attaching, if requested, follows separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_integral_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcIntegralRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // filter_layout is checked first and view_pager last, so a layout missing both reports
    // filter_layout.
    missingId: {
      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.record_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new AcIntegralRecordBinding((LinearLayout) rootView, filterLayout, filterIcon,
          backIcon, titleText, tabLayout, summaryText, viewPager);
    }
    // The package:type/entry name, for example one ending in id/summary_text, makes the thrown
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
