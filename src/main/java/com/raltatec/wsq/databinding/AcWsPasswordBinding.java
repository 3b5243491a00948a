/*
 * Gives typed references to the views of the ac_ws_password layout, whose root is a ScrollView, so
 * callers reach them without repeated lookups. inflate builds the tree from that layout and passes
 * the root to bind. bind searches for each required id in a fixed order and throws a
 * NullPointerException naming the first absent one. When every lookup succeeds, bind calls the
 * constructor with the root and the found views in parameter order. Each reference then stays in a
 * public final field for the life of the instance.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.raltatec.wsq.R;

public final class AcWsPasswordBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to ScrollView, so getRoot returns that
   * same object.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Each field is assigned once in the constructor and never reassigned. Being public and final,
   * it is read directly with no getter.
   */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout adjustLayout;

  @NonNull
  public final ConstraintLayout batteryLayout;

  /**
   * These ImageViews are bound to third_image, fourth_image, fifth_image, sixth_image and
   * eighth_image; there is no seventh_image lookup in this class.
   */
  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final ImageView eighthImage;

  /**
   * contentLayout is a LinearLayout bound to content_layout. The four after it are bound to
   * text_layout_2, text_layout_2m, text_layout_2mn and text_layout_3.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout textLayout2;

  @NonNull
  public final LinearLayout textLayout2m;

  @NonNull
  public final LinearLayout textLayout2mn;

  @NonNull
  public final LinearLayout textLayout3;

  /**
   * These ShadowLayout views come from the com.lihang library, one for each of the ids two_shadow,
   * two_shadowm, two_shadowmn and two_shadown.
   */
  @NonNull
  public final ShadowLayout twoShadow;

  @NonNull
  public final ShadowLayout twoShadowm;

  @NonNull
  public final ShadowLayout twoShadowmn;

  @NonNull
  public final ShadowLayout twoShadown;

  /**
   * These TextViews map one to one onto the two_text_view id family, including two_text_view5,
   * two_text_view6 and two_text_view7, but there is no two_text_view2mn here.
   */
  @NonNull
  public final TextView twoTextView;

  @NonNull
  public final TextView twoTextView2;

  @NonNull
  public final TextView twoTextView2m;

  @NonNull
  public final TextView twoTextView3;

  @NonNull
  public final TextView twoTextView4;

  @NonNull
  public final TextView twoTextViewm;

  @NonNull
  public final TextView twoTextView5;

  @NonNull
  public final TextView twoTextViewmn;

  @NonNull
  public final TextView twoTextViewn;

  @NonNull
  public final TextView twoTextView6;

  @NonNull
  public final TextView twoTextView7;

  /**
   * The remaining fields follow the same rule: the id in snake case becomes the field name in
   * camel case, as cl_jl to clJl and img6 to img6.
   */
  @NonNull
  public final ConstraintLayout clJl;

  @NonNull
  public final ImageView imageFourth;

  /**
   * img6 is an ImageView bound to the id img6.
   */
  @NonNull
  public final ImageView img6;

  /**
   * These four LinearLayouts are bound to linear_first, linear_second, linear_third and
   * linear_fourth.
   */
  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LinearLayout linearThird;

  @NonNull
  public final LinearLayout linearFourth;

  @NonNull
  public final LinearLayout llXy;

  /**
   * These TextViews are bound to text_eighth, text_eleventh, text_fifth, text_ninth, text_seventh
   * and text_sixth, and bind searches for them in that same order.
   */
  @NonNull
  public final TextView textEighth;

  @NonNull
  public final TextView textEleventh;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textNinth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textSixth;

  /**
   * titleText is bound to title_text and is a separate view from headerText.
   */
  @NonNull
  public final TextView titleText;

  /**
   * tv1, tv2 and tv3 are bound to the ids tv1, tv2 and tv3 and are plain TextViews like the
   * others.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvContent;

  /**
   * Arguments are positional and many share a type, so swapping two TextViews or two LinearLayouts
   * would still compile. The argument order in bind's constructor call must match this parameter
   * list exactly.
   */
  public AcWsPasswordBinding(@NonNull ScrollView rootView, @NonNull TextView headerText,
      @NonNull ConstraintLayout adjustLayout, @NonNull ConstraintLayout batteryLayout,
      @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull ImageView fifthImage, @NonNull ImageView sixthImage, @NonNull ImageView eighthImage,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout textLayout2,
      @NonNull LinearLayout textLayout2m, @NonNull LinearLayout textLayout2mn,
      @NonNull LinearLayout textLayout3, @NonNull ShadowLayout twoShadow,
      @NonNull ShadowLayout twoShadowm, @NonNull ShadowLayout twoShadowmn,
      @NonNull ShadowLayout twoShadown, @NonNull TextView twoTextView,
      @NonNull TextView twoTextView2, @NonNull TextView twoTextView2m,
      @NonNull TextView twoTextView3, @NonNull TextView twoTextView4,
      @NonNull TextView twoTextViewm, @NonNull TextView twoTextView5,
      @NonNull TextView twoTextViewmn, @NonNull TextView twoTextViewn, @NonNull TextView twoTextView6,
      @NonNull TextView twoTextView7, @NonNull ConstraintLayout clJl, @NonNull ImageView imageFourth, @NonNull ImageView img6, @NonNull LinearLayout linearFirst, @NonNull LinearLayout linearSecond, @NonNull LinearLayout linearThird, @NonNull LinearLayout linearFourth, @NonNull LinearLayout llXy, @NonNull TextView textEighth, @NonNull TextView textEleventh, @NonNull TextView textFifth, @NonNull TextView textNinth, @NonNull TextView textSeventh, @NonNull TextView textSixth, @NonNull TextView titleText, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvContent) {
    // Only references are stored; no view is copied, checked or modified. A caller that skips bind
    // can therefore pass views that do not belong to this layout.
    this.rootView = rootView;
    this.headerText = headerText;
    this.adjustLayout = adjustLayout;
    this.batteryLayout = batteryLayout;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.eighthImage = eighthImage;
    this.contentLayout = contentLayout;
    this.textLayout2 = textLayout2;
    this.textLayout2m = textLayout2m;
    this.textLayout2mn = textLayout2mn;
    this.textLayout3 = textLayout3;
    this.twoShadow = twoShadow;
    this.twoShadowm = twoShadowm;
    this.twoShadowmn = twoShadowmn;
    this.twoShadown = twoShadown;
    this.twoTextView = twoTextView;
    this.twoTextView2 = twoTextView2;
    this.twoTextView2m = twoTextView2m;
    this.twoTextView3 = twoTextView3;
    this.twoTextView4 = twoTextView4;
    this.twoTextViewm = twoTextViewm;
    this.twoTextView5 = twoTextView5;
    this.twoTextViewmn = twoTextViewmn;
    this.twoTextViewn = twoTextViewn;
    this.twoTextView6 = twoTextView6;
    this.twoTextView7 = twoTextView7;
    this.clJl = clJl;
    this.imageFourth = imageFourth;
    this.img6 = img6;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
    this.linearThird = linearThird;
    this.linearFourth = linearFourth;
    this.llXy = llXy;
    this.textEighth = textEighth;
    this.textEleventh = textEleventh;
    this.textFifth = textFifth;
    this.textNinth = textNinth;
    this.textSeventh = textSeventh;
    this.textSixth = textSixth;
    this.titleText = titleText;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView type rather than plain View, so callers get the concrete root without
    // a cast.
    return rootView;
  }

  @NonNull
  public static AcWsPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach give a detached tree whose root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcWsPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is still passed so the root's layout parameters
    // suit that container, and the attach happens below only if requested.
    View root = inflater.inflate(R.layout.ac_ws_password, parent, false);
    // A true flag with a null parent reaches parent.addView and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcWsPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below,
    // with id still holding the failed lookup.
    missingId: {
      // If header_text is absent, the block is left at once and no later lookup runs. The message
      // then names header_text even when other views are missing as well.
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.adjust_layout;
      ConstraintLayout adjustLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustLayout == null) {
        break missingId;
      }

      id = R.id.battery_layout;
      ConstraintLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      // Lookups are independent of each other. Their order matters only for deciding which id is
      // reported when several are absent.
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

      id = R.id.fifth_image;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.sixth_image;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = R.id.eighth_image;
      ImageView eighthImage = ViewBindings.findChildViewById(rootView, id);
      if (eighthImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_layout_2;
      LinearLayout textLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textLayout2 == null) {
        break missingId;
      }

      id = R.id.text_layout_2m;
      LinearLayout textLayout2m = ViewBindings.findChildViewById(rootView, id);
      if (textLayout2m == null) {
        break missingId;
      }

      id = R.id.text_layout_2mn;
      LinearLayout textLayout2mn = ViewBindings.findChildViewById(rootView, id);
      if (textLayout2mn == null) {
        break missingId;
      }

      id = R.id.text_layout_3;
      LinearLayout textLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textLayout3 == null) {
        break missingId;
      }

      // findChildViewById is generic and returns whatever type the local declares. A view with
      // this id but of another class therefore fails with a ClassCastException on this assignment,
      // not with the missing-view message.
      id = R.id.two_shadow;
      ShadowLayout twoShadow = ViewBindings.findChildViewById(rootView, id);
      if (twoShadow == null) {
        break missingId;
      }

      id = R.id.two_shadowm;
      ShadowLayout twoShadowm = ViewBindings.findChildViewById(rootView, id);
      if (twoShadowm == null) {
        break missingId;
      }

      id = R.id.two_shadowmn;
      ShadowLayout twoShadowmn = ViewBindings.findChildViewById(rootView, id);
      if (twoShadowmn == null) {
        break missingId;
      }

      id = R.id.two_shadown;
      ShadowLayout twoShadown = ViewBindings.findChildViewById(rootView, id);
      if (twoShadown == null) {
        break missingId;
      }

      id = R.id.two_text_view;
      TextView twoTextView = ViewBindings.findChildViewById(rootView, id);
      if (twoTextView == null) {
        break missingId;
      }

      id = R.id.two_text_view2;
      TextView twoTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (twoTextView2 == null) {
        break missingId;
      }

      id = R.id.two_text_view2m;
      TextView twoTextView2m = ViewBindings.findChildViewById(rootView, id);
      if (twoTextView2m == null) {
        break missingId;
      }

      id = R.id.two_text_view3;
      TextView twoTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (twoTextView3 == null) {
        break missingId;
      }

      id = R.id.two_text_view4;
      TextView twoTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (twoTextView4 == null) {
        break missingId;
      }

      id = R.id.two_text_viewm;
      TextView twoTextViewm = ViewBindings.findChildViewById(rootView, id);
      if (twoTextViewm == null) {
        break missingId;
      }

      // two_text_view5 is searched between two_text_viewm and two_text_viewmn. A layout missing
      // both two_text_view5 and two_text_view6 therefore reports two_text_view5.
      id = R.id.two_text_view5;
      TextView twoTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (twoTextView5 == null) {
        break missingId;
      }

      id = R.id.two_text_viewmn;
      TextView twoTextViewmn = ViewBindings.findChildViewById(rootView, id);
      if (twoTextViewmn == null) {
        break missingId;
      }

      id = R.id.two_text_viewn;
      TextView twoTextViewn = ViewBindings.findChildViewById(rootView, id);
      if (twoTextViewn == null) {
        break missingId;
      }

      id = R.id.two_text_view6;
      TextView twoTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (twoTextView6 == null) {
        break missingId;
      }

      id = R.id.two_text_view7;
      TextView twoTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (twoTextView7 == null) {
        break missingId;
      }

      id = R.id.cl_jl;
      ConstraintLayout clJl = ViewBindings.findChildViewById(rootView, id);
      if (clJl == null) {
        break missingId;
      }

      id = R.id.image_fourth;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      // img6 goes through the same null check as every other id; no view in this class is
      // optional.
      id = R.id.img6;
      ImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.linear_first;
      LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
      if (linearFirst == null) {
        break missingId;
      }

      id = R.id.linear_second;
      LinearLayout linearSecond = ViewBindings.findChildViewById(rootView, id);
      if (linearSecond == null) {
        break missingId;
      }

      id = R.id.linear_third;
      LinearLayout linearThird = ViewBindings.findChildViewById(rootView, id);
      if (linearThird == null) {
        break missingId;
      }

      id = R.id.linear_fourth;
      LinearLayout linearFourth = ViewBindings.findChildViewById(rootView, id);
      if (linearFourth == null) {
        break missingId;
      }

      id = R.id.ll_xy;
      LinearLayout llXy = ViewBindings.findChildViewById(rootView, id);
      if (llXy == null) {
        break missingId;
      }

      // If both text_fifth and text_ninth are absent, text_fifth is reported because it is
      // searched first.
      id = R.id.text_eighth;
      TextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      id = R.id.text_eleventh;
      TextView textEleventh = ViewBindings.findChildViewById(rootView, id);
      if (textEleventh == null) {
        break missingId;
      }

      id = R.id.text_fifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.text_ninth;
      TextView textNinth = ViewBindings.findChildViewById(rootView, id);
      if (textNinth == null) {
        break missingId;
      }

      id = R.id.text_seventh;
      TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = R.id.text_sixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      // title_text is searched after the text_ family and before tv1, so a missing title_text
      // hides any missing tv ids.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // tv_content is searched last, so it is reported only when every other required view was
      // found.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This line runs only after every lookup has succeeded. The cast requires the bound view
      // itself to be a ScrollView; if it is not, a ClassCastException is thrown rather than the
      // missing-view error.
      return new AcWsPasswordBinding((ScrollView) rootView, headerText, adjustLayout, batteryLayout,
          thirdImage, fourthImage, fifthImage, sixthImage, eighthImage, contentLayout,
          textLayout2, textLayout2m, textLayout2mn, textLayout3, twoShadow, twoShadowm, twoShadowmn,
          twoShadown, twoTextView, twoTextView2, twoTextView2m, twoTextView3, twoTextView4,
          twoTextViewm, twoTextView5, twoTextViewmn, twoTextViewn, twoTextView6, twoTextView7, clJl, imageFourth, img6, linearFirst, linearSecond, linearThird, linearFourth, llXy, textEighth, textEleventh, textFifth, textNinth, textSeventh, textSixth, titleText, tv1, tv2, tv3, tvContent);
    }
    // getResourceName gives the package:type/entry form, so a missing img6 yields a message ending
    // in :id/img6. Any views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
