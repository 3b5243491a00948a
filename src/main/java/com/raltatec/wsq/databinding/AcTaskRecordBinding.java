/*
 * Turns the ac_task_record layout into typed view references: a root LinearLayout, a back
 * TextView, a SlidingTabLayout2 and a ViewPager2. Both inflate overloads end in bind, which looks
 * the three children up by id in a fixed order. It builds the object only when every lookup
 * succeeds, and otherwise throws with the first missing id.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_task_record layout; bind() finds each one, so no field is null.
 */
public final class AcTaskRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final SlidingTabLayout2 tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public AcTaskRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull SlidingTabLayout2 tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcTaskRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachment happens by hand below, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.ac_task_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcTaskRecordBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id at the failed lookup, so if back is found but tabLayout is not, the
    // message ends in :id/tabLayout.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      return new AcTaskRecordBinding((LinearLayout) rootView, back, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
