/*
 * Wraps the ac_task layout's view tree in one object with a final, non-null field per referenced
 * view: map card and MapView, chronometer, text fields, icons, image lists and a run of section
 * and info containers. inflate builds the tree from R.layout.ac_task and passes it to bind, which
 * looks up every id in a fixed order and calls the constructor only when all are found; otherwise
 * it throws naming the first absent id. The constructor just stores its arguments, so each field
 * is only as right as the argument order bind passes.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.raltatec.wsq.R;

/**
 * Instances come from bind, directly or through inflate, or from the public constructor; no view
 * work happens after construction, so each field keeps pointing at the view found at bind time.
 */
public final class AcTaskBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind fills it by casting the view it
   * was given.
   */
  @NonNull
  public final LinearLayout rootElement;

  /**
   * action_button and chronometer are the first two ids bind checks, so a layout lacking
   * action_button fails on that id before anything else is looked up.
   */
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final MaterialCardView cvMapCard;

  /**
   * Typed as TextView, so any TextView subclass under et_cost satisfies bind; giving the field a
   * narrower type makes the assignment in bind throw ClassCastException when the layout element is
   * not of that type.
   */
  @NonNull
  public final TextView etCost;

  @NonNull
  public final TextView etInputName;

  /**
   * Typed as EditText, unlike etCost above; bind needs the element under et_maintenance_cost to be
   * an EditText or a subclass.
   */
  @NonNull
  public final EditText etMaintenanceCost;

  @NonNull
  public final EditText etMaintenanceDetail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMultiImage;

  @NonNull
  public final ImageView ivPageTitle;

  @NonNull
  public final ImageView ivRealTime;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final LinearLayout llSim;

  @NonNull
  public final LinearLayout llTaskName;

  @NonNull
  public final LinearLayout llTaskName1;

  @NonNull
  public final LinearLayout llTaskName2;

  @NonNull
  public final LinearLayout llTaskName3;

  @NonNull
  public final LinearLayout llTaskName4;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final LinearLayout surveyContentContainer;

  @NonNull
  public final LinearLayout surveyDetailsContainer;

  @NonNull
  public final TextView texWorkTime;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDistance;

  /**
   * Map view found under R.id.map_view; the binding only keeps the reference and makes no calls on
   * it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  /**
   * Placeholder fields run in the order 1, 10, 11, 12, 13, 2, 3, 4, 5, and the constructor and
   * bind follow the same order; a new placeholder must be placed at the matching position in all
   * three.
   */
  @NonNull
  public final TextView tvPlaceholder1;

  @NonNull
  public final TextView tvPlaceholder10;

  @NonNull
  public final TextView tvPlaceholder11;

  @NonNull
  public final TextView tvPlaceholder12;

  @NonNull
  public final TextView tvPlaceholder13;

  @NonNull
  public final TextView tvPlaceholder2;

  @NonNull
  public final TextView tvPlaceholder3;

  @NonNull
  public final TextView tvPlaceholder4;

  @NonNull
  public final TextView tvPlaceholder5;

  /**
   * Fields from here to timeText form a second group that bind looks up after the placeholders;
   * they follow the same rules as those above.
   */
  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Held as a TextView, so bind accepts any TextView or subclass under R.id.button, and only
   * TextView methods are reachable through this field without a cast.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView infoText2;

  @NonNull
  public final TextView infoText3;

  @NonNull
  public final TextView infoText4;

  @NonNull
  public final TextView infoText5;

  @NonNull
  public final TextView infoText6;

  @NonNull
  public final TextView infoText7;

  @NonNull
  public final TextView infoText8;

  @NonNull
  public final TextView infoText9;

  @NonNull
  public final TextView infoText10;

  @NonNull
  public final TextView infoText11;

  @NonNull
  public final TextView infoText12;

  @NonNull
  public final TextView infoText13;

  @NonNull
  public final ImageView leftIcon;

  /**
   * A second RecyclerView besides rvImages; each is found under its own id, so the two stay
   * distinct though they share a type.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final LinearLayout sectionSix;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  /**
   * Arguments are positional and many share a type, so swapping two TextView or LinearLayout
   * arguments still compiles and silently wires a field to the wrong view; keep this list, the
   * assignments below and the call in bind in one order. Example: passing tvPlaceholder2 where
   * tvPlaceholder10 belongs makes tvPlaceholder10 refer to the view with id tv_placeholder2.
   */
  public AcTaskBinding(@NonNull LinearLayout rootElement, @NonNull MaterialButton actionButton,
      @NonNull Chronometer chronometer, @NonNull MaterialCardView cvMapCard,
      @NonNull TextView etCost, @NonNull TextView etInputName,
      @NonNull EditText etMaintenanceCost, @NonNull EditText etMaintenanceDetail,
      @NonNull ImageView ivBack, @NonNull ImageView ivMultiImage, @NonNull ImageView ivPageTitle,
      @NonNull ImageView ivRealTime, @NonNull ImageView ivScan, @NonNull ImageView ivSign,
      @NonNull LinearLayout llSim, @NonNull LinearLayout llTaskName,
      @NonNull LinearLayout llTaskName1, @NonNull LinearLayout llTaskName2,
      @NonNull LinearLayout llTaskName3, @NonNull LinearLayout llTaskName4,
      @NonNull ConstraintLayout mainContainer, @NonNull LinearLayout surveyContentContainer,
      @NonNull LinearLayout surveyDetailsContainer, @NonNull TextView texWorkTime,
      @NonNull TextView tvCategory, @NonNull TextView tvDistance, @NonNull MapView mapView,
      @NonNull RecyclerView rvImages, @NonNull TextView tvName, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvName3, @NonNull TextView tvPlaceholder1,
      @NonNull TextView tvPlaceholder10, @NonNull TextView tvPlaceholder11,
      @NonNull TextView tvPlaceholder12, @NonNull TextView tvPlaceholder13,
      @NonNull TextView tvPlaceholder2, @NonNull TextView tvPlaceholder3,
      @NonNull TextView tvPlaceholder4, @NonNull TextView tvPlaceholder5,
      @NonNull TextView addressText, @NonNull ImageView arrowIcon, @NonNull ImageView bottomIcon, @NonNull LinearLayout bottomLayout, @NonNull TextView button, @NonNull MaterialCardView card, @NonNull ImageView closeIcon, @NonNull ConstraintLayout constraintContainer, @NonNull EditText firstInput, @NonNull TextView firstText, @NonNull LinearLayout footerLayout, @NonNull TextView infoText2, @NonNull TextView infoText3, @NonNull TextView infoText4, @NonNull TextView infoText5, @NonNull TextView infoText6, @NonNull TextView infoText7, @NonNull TextView infoText8, @NonNull TextView infoText9, @NonNull TextView infoText10, @NonNull TextView infoText11, @NonNull TextView infoText12, @NonNull TextView infoText13, @NonNull ImageView leftIcon, @NonNull RecyclerView recyclerView, @NonNull ImageView rightIcon, @NonNull EditText secondInput, @NonNull TextView secondText, @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo, @NonNull LinearLayout sectionThree, @NonNull LinearLayout sectionFour, @NonNull LinearLayout sectionFive, @NonNull LinearLayout sectionSix, @NonNull TextView statusText, @NonNull TextView timeText) {
    // Each argument is stored as is, with no null check; the @NonNull contract holds when the
    // object comes from bind, which reaches this call only after every lookup returned a view.
    this.rootElement = rootElement;
    this.actionButton = actionButton;
    this.chronometer = chronometer;
    this.cvMapCard = cvMapCard;
    this.etCost = etCost;
    this.etInputName = etInputName;
    this.etMaintenanceCost = etMaintenanceCost;
    this.etMaintenanceDetail = etMaintenanceDetail;
    this.ivBack = ivBack;
    this.ivMultiImage = ivMultiImage;
    this.ivPageTitle = ivPageTitle;
    this.ivRealTime = ivRealTime;
    this.ivScan = ivScan;
    this.ivSign = ivSign;
    this.llSim = llSim;
    this.llTaskName = llTaskName;
    this.llTaskName1 = llTaskName1;
    this.llTaskName2 = llTaskName2;
    this.llTaskName3 = llTaskName3;
    this.llTaskName4 = llTaskName4;
    this.mainContainer = mainContainer;
    this.surveyContentContainer = surveyContentContainer;
    this.surveyDetailsContainer = surveyDetailsContainer;
    this.texWorkTime = texWorkTime;
    this.tvCategory = tvCategory;
    this.tvDistance = tvDistance;
    this.mapView = mapView;
    this.rvImages = rvImages;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvPlaceholder1 = tvPlaceholder1;
    this.tvPlaceholder10 = tvPlaceholder10;
    this.tvPlaceholder11 = tvPlaceholder11;
    this.tvPlaceholder12 = tvPlaceholder12;
    this.tvPlaceholder13 = tvPlaceholder13;
    this.tvPlaceholder2 = tvPlaceholder2;
    this.tvPlaceholder3 = tvPlaceholder3;
    this.tvPlaceholder4 = tvPlaceholder4;
    this.tvPlaceholder5 = tvPlaceholder5;
    this.addressText = addressText;
    this.arrowIcon = arrowIcon;
    this.bottomIcon = bottomIcon;
    this.bottomLayout = bottomLayout;
    this.button = button;
    this.card = card;
    this.closeIcon = closeIcon;
    this.constraintContainer = constraintContainer;
    this.firstInput = firstInput;
    this.firstText = firstText;
    this.footerLayout = footerLayout;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.infoText4 = infoText4;
    this.infoText5 = infoText5;
    this.infoText6 = infoText6;
    this.infoText7 = infoText7;
    this.infoText8 = infoText8;
    this.infoText9 = infoText9;
    this.infoText10 = infoText10;
    this.infoText11 = infoText11;
    this.infoText12 = infoText12;
    this.infoText13 = infoText13;
    this.leftIcon = leftIcon;
    this.recyclerView = recyclerView;
    this.rightIcon = rightIcon;
    this.secondInput = secondInput;
    this.secondText = secondText;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.statusText = statusText;
    // After this the fields never change, since all are final.
    this.timeText = timeText;
  }

  /**
   * Returns the same view bind received, now typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootElement;
  }

  /**
   * Precondition: rootView is a LinearLayout holding every id below;
   * ViewBindings.findChildViewById searches beneath rootView through its children, not rootView
   * itself.
   */
  @NonNull
  public static AcTaskBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // A null result jumps past the return to the error path with id still holding the lookup that
    // failed. The order of lookups decides which view is reported when several are absent: if both
    // chronometer and map_view are missing, chronometer is named because it is checked first.
    missingId: {
      id = R.id.action_button;
      // findChildViewById is generic, so the cast to MaterialButton happens on this assignment; an
      // element of another type under this id throws ClassCastException here rather than the
      // missing-view error.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // A null here stops the chain, so none of the later ids are checked.
      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.cv_map_card;
      MaterialCardView cvMapCard = ViewBindings.findChildViewById(rootView, id);
      if (cvMapCard == null) {
        break missingId;
      }

      id = R.id.et_cost;
      TextView etCost = ViewBindings.findChildViewById(rootView, id);
      if (etCost == null) {
        break missingId;
      }

      id = R.id.et_input_name;
      TextView etInputName = ViewBindings.findChildViewById(rootView, id);
      if (etInputName == null) {
        break missingId;
      }

      id = R.id.et_maintenance_cost;
      EditText etMaintenanceCost = ViewBindings.findChildViewById(rootView, id);
      if (etMaintenanceCost == null) {
        break missingId;
      }

      id = R.id.et_maintenance_detail;
      EditText etMaintenanceDetail = ViewBindings.findChildViewById(rootView, id);
      if (etMaintenanceDetail == null) {
        break missingId;
      }

      // Same shape as each step above: id is set before the lookup, so a break always reports the
      // id just tried.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_multi_image;
      ImageView ivMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiImage == null) {
        break missingId;
      }

      id = R.id.iv_page_title;
      ImageView ivPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivPageTitle == null) {
        break missingId;
      }

      id = R.id.iv_real_time;
      ImageView ivRealTime = ViewBindings.findChildViewById(rootView, id);
      if (ivRealTime == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.ll_sim;
      LinearLayout llSim = ViewBindings.findChildViewById(rootView, id);
      if (llSim == null) {
        break missingId;
      }

      id = R.id.ll_taskName;
      LinearLayout llTaskName = ViewBindings.findChildViewById(rootView, id);
      if (llTaskName == null) {
        break missingId;
      }

      id = R.id.ll_taskName1;
      LinearLayout llTaskName1 = ViewBindings.findChildViewById(rootView, id);
      if (llTaskName1 == null) {
        break missingId;
      }

      id = R.id.ll_taskName2;
      LinearLayout llTaskName2 = ViewBindings.findChildViewById(rootView, id);
      if (llTaskName2 == null) {
        break missingId;
      }

      id = R.id.ll_taskName3;
      LinearLayout llTaskName3 = ViewBindings.findChildViewById(rootView, id);
      if (llTaskName3 == null) {
        break missingId;
      }

      id = R.id.ll_taskName4;
      LinearLayout llTaskName4 = ViewBindings.findChildViewById(rootView, id);
      if (llTaskName4 == null) {
        break missingId;
      }

      // Typed as ConstraintLayout, unlike the LinearLayout containers around it; the element under
      // main_container must be a ConstraintLayout or subclass.
      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.survey_content_container;
      LinearLayout surveyContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (surveyContentContainer == null) {
        break missingId;
      }

      id = R.id.survey_details_container;
      LinearLayout surveyDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (surveyDetailsContainer == null) {
        break missingId;
      }

      id = R.id.tex_work_time;
      TextView texWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (texWorkTime == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // The map view is required like any other child; a layout without map_view makes the whole
      // bind fail with that id named.
      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      // tv_placeholder1 and then 10 to 13 are checked before 2 to 5, matching the field order;
      // with both tv_placeholder10 and tv_placeholder2 absent, the message names tv_placeholder10.
      id = R.id.tv_placeholder1;
      TextView tvPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder10;
      TextView tvPlaceholder10 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder10 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder11;
      TextView tvPlaceholder11 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder11 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder12;
      TextView tvPlaceholder12 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder12 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder13;
      TextView tvPlaceholder13 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder13 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder2;
      TextView tvPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder3;
      TextView tvPlaceholder3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder3 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder4;
      TextView tvPlaceholder4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder4 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder5;
      TextView tvPlaceholder5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder5 == null) {
        break missingId;
      }

      // The second group of lookups starts here and runs to time_text; it is reached only after
      // every earlier id was found.
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.first_input;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The info_text lookups run in numeric order, 2 up to 13.
      id = R.id.info_text2;
      TextView infoText2 = ViewBindings.findChildViewById(rootView, id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.info_text3;
      TextView infoText3 = ViewBindings.findChildViewById(rootView, id);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.info_text4;
      TextView infoText4 = ViewBindings.findChildViewById(rootView, id);
      if (infoText4 == null) {
        break missingId;
      }

      id = R.id.info_text5;
      TextView infoText5 = ViewBindings.findChildViewById(rootView, id);
      if (infoText5 == null) {
        break missingId;
      }

      id = R.id.info_text6;
      TextView infoText6 = ViewBindings.findChildViewById(rootView, id);
      if (infoText6 == null) {
        break missingId;
      }

      id = R.id.info_text7;
      TextView infoText7 = ViewBindings.findChildViewById(rootView, id);
      if (infoText7 == null) {
        break missingId;
      }

      id = R.id.info_text8;
      TextView infoText8 = ViewBindings.findChildViewById(rootView, id);
      if (infoText8 == null) {
        break missingId;
      }

      id = R.id.info_text9;
      TextView infoText9 = ViewBindings.findChildViewById(rootView, id);
      if (infoText9 == null) {
        break missingId;
      }

      id = R.id.info_text10;
      TextView infoText10 = ViewBindings.findChildViewById(rootView, id);
      if (infoText10 == null) {
        break missingId;
      }

      id = R.id.info_text11;
      TextView infoText11 = ViewBindings.findChildViewById(rootView, id);
      if (infoText11 == null) {
        break missingId;
      }

      id = R.id.info_text12;
      TextView infoText12 = ViewBindings.findChildViewById(rootView, id);
      if (infoText12 == null) {
        break missingId;
      }

      id = R.id.info_text13;
      TextView infoText13 = ViewBindings.findChildViewById(rootView, id);
      if (infoText13 == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.second_input;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Section lookups run one to six, in the same order as their fields.
      id = R.id.section_one;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.section_two;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.section_three;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.section_four;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.section_five;
      LinearLayout sectionFive = ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      id = R.id.section_six;
      LinearLayout sectionSix = ViewBindings.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Last check; only when time_text is found does control reach the return below.
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly, because the compiler checks types, not
      // which view goes where. The root cast throws ClassCastException when rootView is not a
      // LinearLayout, and runs only after every lookup succeeded.
      return new AcTaskBinding((LinearLayout) rootView, actionButton, chronometer, cvMapCard,
          etCost, etInputName, etMaintenanceCost, etMaintenanceDetail, ivBack, ivMultiImage,
          ivPageTitle, ivRealTime, ivScan, ivSign, llSim, llTaskName, llTaskName1, llTaskName2,
          llTaskName3, llTaskName4, mainContainer, surveyContentContainer, surveyDetailsContainer,
          texWorkTime, tvCategory, tvDistance, mapView, rvImages, tvName, tvName1, tvName2, tvName3,
          tvPlaceholder1, tvPlaceholder10, tvPlaceholder11, tvPlaceholder12, tvPlaceholder13,
          tvPlaceholder2, tvPlaceholder3, tvPlaceholder4, tvPlaceholder5,
          addressText, arrowIcon, bottomIcon, bottomLayout, button, card, closeIcon, constraintContainer, firstInput, firstText, footerLayout, infoText2, infoText3, infoText4, infoText5, infoText6, infoText7, infoText8, infoText9, infoText10, infoText11, infoText12, infoText13, leftIcon, recyclerView, rightIcon, secondInput, secondText, sectionOne, sectionTwo, sectionThree, sectionFour, sectionFive, sectionSix, statusText, timeText);
    }
    // Reached only by a break; getResourceName turns the int id into its full package:type/name
    // form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatched layout therefore fails here at bind time, not later on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AcTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout attributes have no parent to become LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, supplies layout params for the root while false keeps inflate from
    // adding it; adding by hand below leaves root as the inflated layout root, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.ac_task, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; a null one throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }
}
