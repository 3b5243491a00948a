/*
 * Wraps the ac_expert_authentication layout: inflate() builds the tree, bind() finds eighteen
 * views below the LinearLayout root by id, and the constructor keeps them. By name they form
 * groups: imgSuccess1 to imgSuccess3; three numbered sets ll1 to ll3, each made of a LinearLayout,
 * an ImageView and a TextView; llError and llHelp; and two more TextViews. All of them are
 * required, and the first id that cannot be found ends bind() with a NullPointerException.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_expert_authentication layout; bind() finds each one, so no field is null.
 */
public final class AcExpertAuthenticationBinding implements ViewBinding {
  /**
   * The root bind() received, cast to LinearLayout; getRoot() returns it unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClose;

  /**
   * imgSuccess1 to imgSuccess3 are three separate ids, each looked up and required on its own.
   */
  @NonNull
  public final ImageView imgSuccess1;

  @NonNull
  public final ImageView imgSuccess2;

  @NonNull
  public final ImageView imgSuccess3;

  @NonNull
  public final LinearLayout ll1;

  /**
   * ll1Img and ll1Tv are looked up by their own ids from the root, not from inside ll1, so bind()
   * does not check that they sit within it.
   */
  @NonNull
  public final ImageView ll1Img;

  @NonNull
  public final TextView ll1Tv;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final ImageView ll2Img;

  @NonNull
  public final TextView ll2Tv;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final ImageView ll3Img;

  @NonNull
  public final TextView ll3Tv;

  /**
   * llError and llHelp are LinearLayouts, like ll1 to ll3.
   */
  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final TextView tvRejectMessage;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Stores all eighteen views as passed; it performs no lookup or null check, so only instances
   * from bind() are known to be complete.
   */
  public AcExpertAuthenticationBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack, @NonNull ImageView imgClose, @NonNull ImageView imgSuccess1,
      @NonNull ImageView imgSuccess2, @NonNull ImageView imgSuccess3,
      @NonNull LinearLayout ll1, @NonNull ImageView ll1Img, @NonNull TextView ll1Tv,
      @NonNull LinearLayout ll2, @NonNull ImageView ll2Img, @NonNull TextView ll2Tv,
      @NonNull LinearLayout ll3, @NonNull ImageView ll3Img, @NonNull TextView ll3Tv,
      @NonNull LinearLayout llError, @NonNull LinearLayout llHelp,
      @NonNull TextView tvRejectMessage, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgClose = imgClose;
    this.imgSuccess1 = imgSuccess1;
    this.imgSuccess2 = imgSuccess2;
    this.imgSuccess3 = imgSuccess3;
    this.ll1 = ll1;
    this.ll1Img = ll1Img;
    this.ll1Tv = ll1Tv;
    this.ll2 = ll2;
    this.ll2Img = ll2Img;
    this.ll2Tv = ll2Tv;
    this.ll3 = ll3;
    this.ll3Img = ll3Img;
    this.ll3Tv = ll3Tv;
    this.llError = llError;
    this.llHelp = llHelp;
    this.tvRejectMessage = tvRejectMessage;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcExpertAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcExpertAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because true would make inflate() return the
    // parent rather than the layout root that bind() needs.
    View root = inflater.inflate(R.layout.ac_expert_authentication, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcExpertAuthenticationBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still names the view that was
    // being looked for.
    int id;
    missingId: {
      // Lookups go imgBack, imgClose, imgSuccess1 to 3, then each ll group, then llError, llHelp,
      // tvRejectMessage and tvSubmit; if imgClose and tvSubmit were both missing, only imgClose
      // would be reported.
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgSuccess1;
      ImageView imgSuccess1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess1 == null) {
        break missingId;
      }

      id = R.id.imgSuccess2;
      ImageView imgSuccess2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess2 == null) {
        break missingId;
      }

      id = R.id.imgSuccess3;
      ImageView imgSuccess3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess3 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll1Img;
      ImageView ll1Img = ViewBindings.findChildViewById(rootView, id);
      if (ll1Img == null) {
        break missingId;
      }

      id = R.id.ll1Tv;
      TextView ll1Tv = ViewBindings.findChildViewById(rootView, id);
      if (ll1Tv == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll2Img;
      ImageView ll2Img = ViewBindings.findChildViewById(rootView, id);
      if (ll2Img == null) {
        break missingId;
      }

      id = R.id.ll2Tv;
      TextView ll2Tv = ViewBindings.findChildViewById(rootView, id);
      if (ll2Tv == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll3Img;
      ImageView ll3Img = ViewBindings.findChildViewById(rootView, id);
      if (ll3Img == null) {
        break missingId;
      }

      id = R.id.ll3Tv;
      TextView ll3Tv = ViewBindings.findChildViewById(rootView, id);
      if (ll3Tv == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.llHelp;
      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.tvRejectMessage;
      TextView tvRejectMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectMessage == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; arguments follow constructor order, and
      // a root that is not a LinearLayout fails the cast with ClassCastException.
      return new AcExpertAuthenticationBinding((LinearLayout) rootView, imgBack, imgClose, imgSuccess1, imgSuccess2, imgSuccess3, ll1,
          ll1Img, ll1Tv, ll2, ll2Img, ll2Tv, ll3, ll3Img, ll3Tv, llError, llHelp,
          tvRejectMessage, tvSubmit);
    }
    // The local String reuses the label's name, which Java allows because labels and variables are
    // kept apart; getResourceName turns the failing int id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
