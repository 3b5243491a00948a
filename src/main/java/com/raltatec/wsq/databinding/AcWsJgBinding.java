/*
 * Gives typed references to the views of the ac_ws_jg layout, whose root is a ScrollView, so
 * callers reach them without repeated lookups. Both inflate methods build the tree from that
 * layout and hand its root to bind. bind searches for each required id in a fixed order and stops
 * at the first one absent, throwing a NullPointerException that names it. When every lookup
 * succeeds, bind passes the root and all found views positionally to the constructor, and they are
 * held in public final fields for the life of the instance.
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

public final class AcWsJgBinding implements ViewBinding {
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
   * These four ImageViews are bound to fourth_image, fifth_image, sixth_image and seventh_image,
   * in that order.
   */
  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final ImageView seventhImage;

  /**
   * These LinearLayouts are bound to text_layout, text_layout_2, text_layout_2m, text_layout_2mn
   * and text_layout_3; each field name drops the underscore before the digit.
   */
  @NonNull
  public final LinearLayout textLayout;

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
   * These TextViews map one to one onto the two_text_view id family; for example, twoTextView2mn
   * is the view with id two_text_view2mn.
   */
  @NonNull
  public final TextView twoTextView;

  @NonNull
  public final TextView twoTextView2;

  @NonNull
  public final TextView twoTextView2m;

  @NonNull
  public final TextView twoTextView2mn;

  @NonNull
  public final TextView twoTextView3;

  @NonNull
  public final TextView twoTextView4;

  @NonNull
  public final TextView twoTextViewm;

  @NonNull
  public final TextView twoTextViewmn;

  @NonNull
  public final TextView twoTextViewn;

  /**
   * btnGo is typed as a TextView, and nothing in this class sets a click listener on it.
   */
  @NonNull
  public final TextView btnGo;

  /**
   * The remaining fields follow the same rule: the id in snake case becomes the field name in
   * camel case, as cl_jl to clJl and ll_null to llNull.
   */
  @NonNull
  public final ConstraintLayout clJl;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LinearLayout linearThird;

  @NonNull
  public final LinearLayout linearFourth;

  @NonNull
  public final LinearLayout llNull;

  @NonNull
  public final LinearLayout llXy;

  /**
   * shadowThird is the only ShadowLayout outside the two_shadow family.
   */
  @NonNull
  public final ShadowLayout shadowThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textEighth;

  @NonNull
  public final TextView textNinth;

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
   * Arguments are positional and many share a type, so swapping two TextViews would still compile.
   * The argument order in bind's constructor call must match this parameter list exactly.
   */
  public AcWsJgBinding(@NonNull ScrollView rootView, @NonNull TextView headerText,
      @NonNull ConstraintLayout adjustLayout, @NonNull ConstraintLayout batteryLayout,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull ImageView sixthImage, @NonNull ImageView seventhImage,
      @NonNull LinearLayout textLayout, @NonNull LinearLayout textLayout2,
      @NonNull LinearLayout textLayout2m, @NonNull LinearLayout textLayout2mn,
      @NonNull LinearLayout textLayout3, @NonNull ShadowLayout twoShadow,
      @NonNull ShadowLayout twoShadowm, @NonNull ShadowLayout twoShadowmn,
      @NonNull ShadowLayout twoShadown, @NonNull TextView twoTextView,
      @NonNull TextView twoTextView2, @NonNull TextView twoTextView2m,
      @NonNull TextView twoTextView2mn, @NonNull TextView twoTextView3,
      @NonNull TextView twoTextView4, @NonNull TextView twoTextViewm,
      @NonNull TextView twoTextViewmn, @NonNull TextView twoTextViewn, @NonNull TextView btnGo, @NonNull ConstraintLayout clJl, @NonNull ImageView imageFourth, @NonNull ImageView imageThird, @NonNull LinearLayout linearSecond, @NonNull LinearLayout linearThird, @NonNull LinearLayout linearFourth, @NonNull LinearLayout llNull, @NonNull LinearLayout llXy, @NonNull ShadowLayout shadowThird, @NonNull TextView textFourth, @NonNull TextView textSixth, @NonNull TextView textSeventh, @NonNull TextView textEighth, @NonNull TextView textNinth, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvContent) {
    // Only references are stored; no view is copied, checked or modified. A caller that skips bind
    // can therefore pass views that do not belong to this layout.
    this.rootView = rootView;
    this.headerText = headerText;
    this.adjustLayout = adjustLayout;
    this.batteryLayout = batteryLayout;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.seventhImage = seventhImage;
    this.textLayout = textLayout;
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
    this.twoTextView2mn = twoTextView2mn;
    this.twoTextView3 = twoTextView3;
    this.twoTextView4 = twoTextView4;
    this.twoTextViewm = twoTextViewm;
    this.twoTextViewmn = twoTextViewmn;
    this.twoTextViewn = twoTextViewn;
    this.btnGo = btnGo;
    this.clJl = clJl;
    this.imageFourth = imageFourth;
    this.imageThird = imageThird;
    this.linearSecond = linearSecond;
    this.linearThird = linearThird;
    this.linearFourth = linearFourth;
    this.llNull = llNull;
    this.llXy = llXy;
    this.shadowThird = shadowThird;
    this.textFourth = textFourth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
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
  public static AcWsJgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach give a detached tree whose root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcWsJgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is still passed so the root's layout parameters
    // suit that container, and the attach happens below only if requested.
    View root = inflater.inflate(R.layout.ac_ws_jg, parent, false);
    // A true flag with a null parent reaches parent.addView and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcWsJgBinding bind(@NonNull View rootView) {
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

      id = R.id.seventh_image;
      ImageView seventhImage = ViewBindings.findChildViewById(rootView, id);
      if (seventhImage == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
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

      id = R.id.two_text_view2mn;
      TextView twoTextView2mn = ViewBindings.findChildViewById(rootView, id);
      if (twoTextView2mn == null) {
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

      // The lookup accepts any TextView subclass bound to btn_go, since the assignment only needs
      // the found view to be assignable to TextView.
      id = R.id.btn_go;
      TextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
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

      id = R.id.image_third;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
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

      id = R.id.ll_null;
      LinearLayout llNull = ViewBindings.findChildViewById(rootView, id);
      if (llNull == null) {
        break missingId;
      }

      id = R.id.ll_xy;
      LinearLayout llXy = ViewBindings.findChildViewById(rootView, id);
      if (llXy == null) {
        break missingId;
      }

      id = R.id.shadow_third;
      ShadowLayout shadowThird = ViewBindings.findChildViewById(rootView, id);
      if (shadowThird == null) {
        break missingId;
      }

      // If both text_fourth and text_ninth are absent, text_fourth is reported because it is
      // searched first.
      id = R.id.text_fourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.text_sixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = R.id.text_seventh;
      TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = R.id.text_eighth;
      TextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      id = R.id.text_ninth;
      TextView textNinth = ViewBindings.findChildViewById(rootView, id);
      if (textNinth == null) {
        break missingId;
      }

      // tv1, tv2 and tv3 are found by separate single-id lookups; nothing here links them beyond
      // their order.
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
      return new AcWsJgBinding((ScrollView) rootView, headerText, adjustLayout, batteryLayout,
          fourthImage, fifthImage, sixthImage, seventhImage, textLayout, textLayout2,
          textLayout2m, textLayout2mn, textLayout3, twoShadow, twoShadowm, twoShadowmn, twoShadown,
          twoTextView, twoTextView2, twoTextView2m, twoTextView2mn, twoTextView3, twoTextView4,
          twoTextViewm, twoTextViewmn, twoTextViewn, btnGo, clJl, imageFourth, imageThird, linearSecond, linearThird, linearFourth, llNull, llXy, shadowThird, textFourth, textSixth, textSeventh, textEighth, textNinth, tv1, tv2, tv3, tvContent);
    }
    // getResourceName gives the package:type/entry form, so a missing ll_xy yields a message
    // ending in :id/ll_xy. Any views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
