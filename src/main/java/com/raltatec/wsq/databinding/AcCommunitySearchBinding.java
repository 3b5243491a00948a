/*
 * Binds the views of the ac_community_search layout to typed final fields, so callers reach them
 * without repeated id lookups. Either inflate overload inflates that layout and hands its root to
 * bind. bind finds each required child and throws a NullPointerException naming the first one that
 * is absent; otherwise it builds the binding through the constructor. The fields are set once, so
 * one instance stays tied to one inflated view tree, and getRoot returns its top view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.raltatec.wsq.R;

/**
 * Every field is non-null once bind returns, because bind throws rather than passing on a missing
 * view.
 */
public final class AcCommunitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final LinearLayout hotLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final SlidingTabLayout2 tabLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters come in a different order from the field declarations, and bind passes them in this
   * order. Reordering either side would silently swap views of the same type, such as the four
   * LinearLayouts or the two TextViews.
   */
  public AcCommunitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull ImageView searchIcon, @NonNull LinearLayout historyLayout,
      @NonNull LinearLayout hotLayout, @NonNull LinearLayout resultLayout,
      @NonNull LinearLayout filterLayout, @NonNull SlidingTabLayout2 tabLayout,
      @NonNull TextView titleText, @NonNull TextView cancelText, @NonNull ViewPager2 contentPager) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.searchIcon = searchIcon;
    this.historyLayout = historyLayout;
    this.hotLayout = hotLayout;
    this.resultLayout = resultLayout;
    this.filterLayout = filterLayout;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.cancelText = cancelText;
    this.contentPager = contentPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCommunitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCommunitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value as the layout's own root rather than the parent,
    // which is what bind needs. When attaching is requested, the root is added afterwards.
    View root = inflater.inflate(R.layout.ac_community_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCommunitySearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed null check breaks out of this block and skips the return, leaving id on the
    // lookup that failed. For example, if historyLayout is absent, backIcon and searchIcon are
    // found, id becomes R.id.historyLayout, and the message names that id.
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.historyLayout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.hotLayout;
      LinearLayout hotLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.contentPager;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed. The cast requires the given root to be
      // a ConstraintLayout, otherwise a ClassCastException is thrown.
      return new AcCommunitySearchBinding((ConstraintLayout) rootView, backIcon, searchIcon,
          historyLayout, hotLayout, resultLayout, filterLayout, tabLayout, titleText, cancelText,
          contentPager);
    }
    // getResourceName turns the numeric id into its full resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
