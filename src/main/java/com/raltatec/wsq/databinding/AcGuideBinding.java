/*
 * Gives typed access to the views of the ac_guide layout: a LinearLayout root, four ImageViews, a
 * skip TextView, an indicator LinearLayout and a ViewPager2. Both inflate overloads end in bind,
 * which looks up every child by id and then either builds the binding or throws, so a returned
 * binding never holds a null view. Callers that already have an inflated view can call bind
 * directly.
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

import com.raltatec.wsq.R;

public final class AcGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final ViewPager2 guidePager;

  public AcGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull TextView skipText,
      @NonNull LinearLayout indicatorLayout, @NonNull ViewPager2 guidePager) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.skipText = skipText;
    this.indicatorLayout = indicatorLayout;
    this.guidePager = guidePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params on the layout's root are not applied, and the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static AcGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a given parent only supplies layout params; adding the view
    // separately keeps the returned root the layout's own view rather than the parent.
    View root = inflater.inflate(R.layout.ac_guide, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast on return throws ClassCastException. Ids are
   * checked in the order below, so if skip_text and view_pager are both absent, the message names
   * skip_text.
   */
  @NonNull
  public static AcGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.skip_text;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 guidePager = ViewBindings.findChildViewById(rootView, id);
      if (guidePager == null) {
        break missingId;
      }

      return new AcGuideBinding((LinearLayout) rootView, firstImage, secondImage, thirdImage,
          fourthImage, skipText, indicatorLayout, guidePager);
    }
    // getResourceName gives the package:type/entry form, so a missing first_image reports a name
    // ending in id/first_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
