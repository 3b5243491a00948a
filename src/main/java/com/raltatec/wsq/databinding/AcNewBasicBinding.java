/*
 * Wraps the ac_new_basic layout. Its root is a LinearLayout holding back, imgUp, four ProgressBars
 * progress1–progress4, tvNext, tvTitle and a ViewPager2. inflate creates the tree and bind
 * resolves the nine children in a fixed order. The constructor is reached only when every child
 * was found, so no field of a returned binding is missing.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_new_basic layout; bind() finds each one, so no field is null.
 */
public final class AcNewBasicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView imgUp;

  /**
   * progress1 to progress4 are separate fields, not an array. Code that steps through them must
   * name each one, and bind checks them in numeric order.
   */
  @NonNull
  public final ProgressBar progress1;

  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final ProgressBar progress3;

  @NonNull
  public final ProgressBar progress4;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewPager is only held here. Nothing in this class connects it to the progress bars or to
   * tvNext, so any such link lives in the calling code.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores each argument unchanged. The four ProgressBar parameters are adjacent, so their order
   * must match the order bind passes them in, or progress1 and progress2, for example, would swap
   * silently.
   */
  public AcNewBasicBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull ImageView imgUp,
      @NonNull ProgressBar progress1, @NonNull ProgressBar progress2,
      @NonNull ProgressBar progress3, @NonNull ProgressBar progress4,
      @NonNull TextView tvNext, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.imgUp = imgUp;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root exactly as bind received it, already typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static AcNewBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNewBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for building LayoutParams and never attaches on its own.
    // That keeps attaching under the control of the flag below.
    View root = inflater.inflate(R.layout.ac_new_basic, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNewBasicBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block and skips the return. id then still holds the
    // lookup that failed.
    missingId: {
      id = R.id.back;
      // The result is cast on assignment, so a wrong widget class under this id throws
      // ClassCastException here.
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.imgUp;
      ImageView imgUp = ViewBindings.findChildViewById(rootView, id);
      if (imgUp == null) {
        break missingId;
      }

      // The progress lookups run in numeric order. If progress2 and progress4 were both missing,
      // only progress2 would be reported.
      id = R.id.progress1;
      ProgressBar progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress2;
      ProgressBar progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress3;
      ProgressBar progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.progress4;
      ProgressBar progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // viewPager is the ninth and final lookup.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout. The cast is only attempted after all nine children
      // were found.
      return new AcNewBasicBinding((LinearLayout) rootView, back, imgUp, progress1, progress2, progress3, progress4,
          tvNext, tvTitle, viewPager);
    }
    // getResourceName gives the package:type/entry form, for example <package>:id/progress2, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
