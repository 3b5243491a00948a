/*
 * Binds the ac_recommend layout: a LinearLayout root holding two images, a SlidingTabLayout2 tab
 * strip and a ViewPager2. The inflate overloads pass the inflated root to bind. bind finds the
 * four children in order and throws a NullPointerException naming the first missing id. The
 * binding only exposes the tab strip and the pager and does not link them, so any pairing of tabs
 * with pages must be done by the code that uses it.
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

public final class AcRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final SlidingTabLayout2 slidingTabs;

  @NonNull
  public final ViewPager2 viewPager;

  public AcRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull SlidingTabLayout2 slidingTabs,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.slidingTabs = slidingTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. The view is attached only by the addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.ac_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcRecommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.image_eight;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      // imageTwo comes from image_sixteen while imageOne comes from image_eight, so the numbers in
      // the field names do not match the numbers in the ids.
      id = R.id.image_sixteen;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      SlidingTabLayout2 slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new AcRecommendBinding((LinearLayout) rootView, imageOne, imageTwo, slidingTabs,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
