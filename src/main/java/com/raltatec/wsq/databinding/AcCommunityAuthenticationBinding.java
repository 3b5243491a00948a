/*
 * Gives typed access to a layout whose LinearLayout root contains two ConstraintLayouts, five
 * ImageViews, three LinearLayouts, a ShadowLayout and eight TextViews. A caller obtains an
 * instance from inflate, which inflates the layout resource and delegates to bind, or from bind on
 * an existing view tree. bind checks all nineteen child IDs one after another in ascending numeric
 * order and builds the binding only after every check passes. The fields are final and set once in
 * the constructor, so a binding keeps pointing at the views it was built from for its whole life.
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

import com.lihang.ShadowLayout;

public final class AcCommunityAuthenticationBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, cast to LinearLayout. getRoot returns it so callers
   * can hand it to a container or setContentView.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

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
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  /**
   * Typed as the imported ShadowLayout class, so the view at its ID in the layout must be that
   * class or a subclass for the generic lookup's cast to succeed.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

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
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final TextView eighthTextView;

  public AcCommunityAuthenticationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout firstConstraintLayout,
      @NonNull ConstraintLayout secondConstraintLayout, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull ImageView thirdImageView,
      @NonNull ImageView fourthImageView, @NonNull ImageView fifthImageView,
      @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull LinearLayout thirdLinearLayout, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull TextView fifthTextView, @NonNull TextView sixthTextView,
      @NonNull TextView seventhTextView, @NonNull TextView eighthTextView) {
    // Plain field assignments with no checks; the @NonNull annotations are not enforced at
    // runtime, so non-null fields are guaranteed only when the instance comes from bind.
    this.rootView = rootView;
    this.firstConstraintLayout = firstConstraintLayout;
    this.secondConstraintLayout = secondConstraintLayout;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.fifthImageView = fifthImageView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.shadowLayout = shadowLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.eighthTextView = eighthTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCommunityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated standalone, without parent layout
    // params, and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCommunityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the tree; parent only shapes the root's layout params. The
    // explicit addView attaches it when requested, and requires parent to be non-null in that
    // case.
    View root = inflater.inflate(2131427387, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCommunityAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // The nineteen lookups share one pattern: assign id, look the view up, and break out on null.
    // A break skips the constructor call and leaves id at the view that was not found. Because the
    // steps run in this order, only the first absent view is reported, even when several are
    // missing.
    missingId: {
      // Worked case: if the views at 2131230936 and 2131230937 exist but 2131231201 does not, the
      // third step breaks with id equal to 2131231201. The exception message then carries that
      // ID's resource name.
      id = 2131230936;
      ConstraintLayout firstConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstConstraintLayout == null) {
        break missingId;
      }

      id = 2131230937;
      ConstraintLayout secondConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      id = 2131231201;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131231203;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131231250;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = 2131231281;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = 2131231347;
      ImageView fifthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fifthImageView == null) {
        break missingId;
      }

      id = 2131231408;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = 2131231409;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = 2131231575;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = 2131231604;
      // findChildViewById returns null when no view has this ID, which sends control to the error
      // path.
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = 2131232061;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131232071;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131232074;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131232076;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = 2131232080;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = 2131232085;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = 2131232086;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = 2131232135;
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. A root that is not a LinearLayout
      // therefore fails with ClassCastException rather than the missing-view exception.
      return new AcCommunityAuthenticationBinding((LinearLayout) rootView, firstConstraintLayout,
          secondConstraintLayout, firstImageView, secondImageView, thirdImageView, fourthImageView,
          fifthImageView, firstLinearLayout, secondLinearLayout, thirdLinearLayout, shadowLayout,
          firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView,
          seventhTextView, eighthTextView);
    }
    // The failure is reported as a NullPointerException carrying the resource name;
    // getResourceName itself throws if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
