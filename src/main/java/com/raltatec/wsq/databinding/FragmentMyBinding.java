/*
 * Gives typed access to the fragment_my layout, a LinearLayout root with twenty child views: an
 * avatar ImageView, a run of linear* entries, two LinearLayouts and several TextViews. Both
 * inflate overloads create the tree and pass it to bind(). bind() looks up every ID in a fixed
 * order and builds the wrapper only after all twenty are found. The first missing ID stops the
 * search and becomes the subject of a NullPointerException, so a layout edit that drops or renames
 * any of these IDs breaks every caller of bind().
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
 * Holds the views of the fragment_my layout; bind() finds each one, so no field is null.
 */
public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * This field and most other linear* fields are typed only as View, so code that needs a subclass
   * method has to cast, and only View methods are available without one.
   */
  @NonNull
  public final View linearFeedback;

  @NonNull
  public final View linearHd;

  @NonNull
  public final View linearHelpCenter;

  @NonNull
  public final View linearIntegral;

  @NonNull
  public final View linearIntegralRecord;

  /**
   * Despite the linear prefix, this field is a TextView, and bind() looks it up as one.
   */
  @NonNull
  public final TextView linearLabel;

  @NonNull
  public final View linearPdf;

  @NonNull
  public final View linearRecommend;

  @NonNull
  public final View linearSetting;

  @NonNull
  public final View linearShiming;

  @NonNull
  public final View linearShop;

  @NonNull
  public final View linearTaskRecord;

  @NonNull
  public final View linearWeb;

  /**
   * llToShiming and llUserData are typed as LinearLayout, unlike the View-typed linear* fields
   * above.
   */
  @NonNull
  public final LinearLayout llToShiming;

  @NonNull
  public final LinearLayout llUserData;

  @NonNull
  public final TextView tvJf;

  @NonNull
  public final TextView tvLineHd;

  @NonNull
  public final TextView tvLoginName;

  @NonNull
  public final TextView tvUserName;

  public FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull View linearFeedback, @NonNull View linearHd,
      @NonNull View linearHelpCenter, @NonNull View linearIntegral,
      @NonNull View linearIntegralRecord, @NonNull TextView linearLabel,
      @NonNull View linearPdf, @NonNull View linearRecommend, @NonNull View linearSetting,
      @NonNull View linearShiming, @NonNull View linearShop,
      @NonNull View linearTaskRecord, @NonNull View linearWeb,
      @NonNull LinearLayout llToShiming, @NonNull LinearLayout llUserData,
      @NonNull TextView tvJf, @NonNull TextView tvLineHd, @NonNull TextView tvLoginName,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.linearFeedback = linearFeedback;
    this.linearHd = linearHd;
    this.linearHelpCenter = linearHelpCenter;
    this.linearIntegral = linearIntegral;
    this.linearIntegralRecord = linearIntegralRecord;
    this.linearLabel = linearLabel;
    this.linearPdf = linearPdf;
    this.linearRecommend = linearRecommend;
    this.linearSetting = linearSetting;
    this.linearShiming = linearShiming;
    this.linearShop = linearShop;
    this.linearTaskRecord = linearTaskRecord;
    this.linearWeb = linearWeb;
    this.llToShiming = llToShiming;
    this.llUserData = llUserData;
    this.tvJf = tvJf;
    this.tvLineHd = tvLineHd;
    this.tvLoginName = tvLoginName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so the root is detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. With attachToParent true, a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // id is overwritten before each of the twenty lookups, so at the break it holds the ID of the
    // first view that was not found. Later IDs are never checked in that case.
    int id;
    missingId: {
      // Lookups run in declaration order, from ivAvatar through tvUserName. If several views are
      // missing, the exception names the earliest one in this sequence.
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.linearFeedback;
      View linearFeedback = ViewBindings.findChildViewById(rootView, id);
      if (linearFeedback == null) {
        break missingId;
      }

      id = R.id.linearHd;
      View linearHd = ViewBindings.findChildViewById(rootView, id);
      if (linearHd == null) {
        break missingId;
      }

      id = R.id.linearHelpCenter;
      View linearHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (linearHelpCenter == null) {
        break missingId;
      }

      id = R.id.linearIntegral;
      View linearIntegral = ViewBindings.findChildViewById(rootView, id);
      if (linearIntegral == null) {
        break missingId;
      }

      id = R.id.linearIntegralRecord;
      View linearIntegralRecord = ViewBindings.findChildViewById(rootView, id);
      if (linearIntegralRecord == null) {
        break missingId;
      }

      // Unlike its View-typed neighbours, linearLabel is looked up as a TextView, matching its
      // field type.
      id = R.id.linearLabel;
      TextView linearLabel = ViewBindings.findChildViewById(rootView, id);
      if (linearLabel == null) {
        break missingId;
      }

      id = R.id.linearPdf;
      View linearPdf = ViewBindings.findChildViewById(rootView, id);
      if (linearPdf == null) {
        break missingId;
      }

      id = R.id.linearRecommend;
      View linearRecommend = ViewBindings.findChildViewById(rootView, id);
      if (linearRecommend == null) {
        break missingId;
      }

      id = R.id.linearSetting;
      View linearSetting = ViewBindings.findChildViewById(rootView, id);
      if (linearSetting == null) {
        break missingId;
      }

      id = R.id.linearShiming;
      View linearShiming = ViewBindings.findChildViewById(rootView, id);
      if (linearShiming == null) {
        break missingId;
      }

      id = R.id.linearShop;
      View linearShop = ViewBindings.findChildViewById(rootView, id);
      if (linearShop == null) {
        break missingId;
      }

      id = R.id.linearTaskRecord;
      View linearTaskRecord = ViewBindings.findChildViewById(rootView, id);
      if (linearTaskRecord == null) {
        break missingId;
      }

      id = R.id.linearWeb;
      View linearWeb = ViewBindings.findChildViewById(rootView, id);
      if (linearWeb == null) {
        break missingId;
      }

      id = R.id.llToShiming;
      LinearLayout llToShiming = ViewBindings.findChildViewById(rootView, id);
      if (llToShiming == null) {
        break missingId;
      }

      id = R.id.llUserData;
      LinearLayout llUserData = ViewBindings.findChildViewById(rootView, id);
      if (llUserData == null) {
        break missingId;
      }

      id = R.id.tvJf;
      TextView tvJf = ViewBindings.findChildViewById(rootView, id);
      if (tvJf == null) {
        break missingId;
      }

      id = R.id.tvLineHd;
      TextView tvLineHd = ViewBindings.findChildViewById(rootView, id);
      if (tvLineHd == null) {
        break missingId;
      }

      id = R.id.tvLoginName;
      TextView tvLoginName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The root must be a LinearLayout,
      // or the cast throws ClassCastException.
      return new FragmentMyBinding((LinearLayout) rootView, ivAvatar, linearFeedback, linearHd, linearHelpCenter,
          linearIntegral, linearIntegralRecord, linearLabel, linearPdf, linearRecommend,
          linearSetting, linearShiming, linearShop, linearTaskRecord, linearWeb,
          llToShiming, llUserData, tvJf, tvLineHd, tvLoginName, tvUserName);
    }
    // The resource name, in package:id/entry form, makes the exception message point to the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
