/*
 * Maps the children of the item_scores layout onto final, typed fields so callers can reach each
 * view without looking it up again. Both inflate overloads inflate the layout and hand the root to
 * bind. bind is also public, for a view inflated elsewhere, and in every case it finds each
 * required child by id before calling the constructor. The fields are set once and never
 * reassigned. An absent child stops bind with a NullPointerException naming it, and a root that is
 * not a LinearLayout fails with ClassCastException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.warkiz.widget.IndicatorSeekBar;
import com.raltatec.wsq.R;

public final class ItemScoresBinding implements ViewBinding {
  /**
   * The layout's top-level view; every other field is a descendant that bind found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * IndicatorSeekBar comes from the com.warkiz.widget library, not the framework SeekBar, so code
   * using this field works with that library's API.
   */
  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Parameters arrive in bind's lookup order, not in the order the fields are declared or
   * assigned. Most share the type ImageView or TextView, so two swapped arguments still compile
   * and put the wrong view in a field; any change here must be matched in the call at the end of
   * bind.
   */
  public ItemScoresBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull ProgressBar progressBar, @NonNull IndicatorSeekBar seekBar,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull ImageView imageView9,
      @NonNull ImageView imageView10, @NonNull ImageView imageView11, @NonNull ImageView imageView12,
      @NonNull ImageView imageView13, @NonNull ImageView imageView14,
      @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.firstImage = firstImage;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.secondImage = secondImage;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.thirdImage = thirdImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that a caller places on screen, as ViewBinding requires, rather than any of
    // the child fields.
    return rootView;
  }

  @NonNull
  public static ItemScoresBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's own
    // layout width and height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is passed only so the inflater can build layout
    // params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_scores, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, or addView is called
      // on null and throws NullPointerException.
      parent.addView(root);
    }
    // Child lookup runs after any attachment, so a missing view throws while the root is already
    // added to parent.
    return bind(root);
  }

  /**
   * Resolves each required child under rootView in a fixed order and assigns id before every
   * lookup, so that a null result can break out with that id still held. For example, if the first
   * three lookups succeed and the fourth returns null, id holds the fourth id after the block, and
   * the message names only that view even if later ones are missing too.
   */
  @NonNull
  public static ItemScoresBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block ends only by a break or by the return inside it, so the lines after it run only
    // when a view is missing. Every break follows an assignment to id, which Java's
    // definite-assignment rules need before id can be read after the block.
    missingId: {
      id = 2131230928;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none carries this id. The result is cast to the declared type, so a different widget
      // class under this id throws ClassCastException here.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131231262;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131231279;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131231318;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131231479;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131231497;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131231536;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131231561;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131231753;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131231862;
      IndicatorSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // imageView4 through imageView14 are each required; removing any one of them from the layout
      // makes every bind throw.
      id = 2131231925;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131231926;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131231927;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = 2131231928;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = 2131231929;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = 2131231930;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = 2131231931;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = 2131231932;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = 2131231933;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = 2131231934;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = 2131231935;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = 2131232218;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131232235;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131232301;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131232336;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131232366;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, and the
      // arguments must stay in the constructor's parameter order.
      return new ItemScoresBinding((LinearLayout) rootView, constraintLayout, firstImage,
          secondImage, thirdImage, linearLayout1, linearLayout2, linearLayout3, linearLayout4,
          progressBar, seekBar, imageView4, imageView5, imageView6, imageView7, imageView8,
          imageView9, imageView10, imageView11, imageView12, imageView13, imageView14,
          textView1, textView2, textView3, textView4, textView5);
    }
    // Reached only through a break. getResourceName turns the numeric id into the resource's full
    // name, or throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither inflate nor bind declares it and callers are
    // not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
