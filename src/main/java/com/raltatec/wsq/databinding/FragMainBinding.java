/*
 * Binds the frag_main layout: inflate() creates the tree from R.layout.frag_main, and bind()
 * resolves five child views under the LinearLayout root and stores them with it in one immutable
 * object. A missing view ends bind() with NullPointerException carrying that view's resource name,
 * and getRoot() gives back the root bind() was given.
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

import com.raltatec.wsq.utils.view.SegmentTabLayout2;
import com.raltatec.wsq.R;

/**
 * Holds the views of the frag_main layout; bind() finds each one, so no field is null.
 */
public final class FragMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnDayTask;

  @NonNull
  public final TextView btnNews;

  @NonNull
  public final ImageView imgRed;

  /**
   * Declared as SegmentTabLayout2 from com.raltatec.wsq.utils.view, so the layout element with id
   * tabLayout must be that class or a subclass, or its assignment in bind() throws
   * ClassCastException.
   */
  @NonNull
  public final SegmentTabLayout2 tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragMainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDayTask, @NonNull TextView btnNews, @NonNull ImageView imgRed,
      @NonNull SegmentTabLayout2 tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnDayTask = btnDayTask;
    this.btnNews = btnNews;
    this.imgRed = imgRed;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only if asked; attachToParent true
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.frag_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set, skipping the return
    // so control reaches the throw below.
    missingId: {
      id = R.id.btnDayTask;
      TextView btnDayTask = ViewBindings.findChildViewById(rootView, id);
      if (btnDayTask == null) {
        break missingId;
      }

      id = R.id.btnNews;
      TextView btnNews = ViewBindings.findChildViewById(rootView, id);
      if (btnNews == null) {
        break missingId;
      }

      id = R.id.imgRed;
      ImageView imgRed = ViewBindings.findChildViewById(rootView, id);
      if (imgRed == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SegmentTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragMainBinding((LinearLayout) rootView, btnDayTask, btnNews, imgRed, tabLayout, viewPager);
    }
    // getResourceName maps the id to its package:type/entry name so the message shows which of the
    // five views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
