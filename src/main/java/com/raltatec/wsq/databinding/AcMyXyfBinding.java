/*
 * Exposes the ac_my_xyf layout through typed fields. These are a TextView named back, three
 * LinearLayouts goBasicInfo, goCommunity and goSurvey, and ten TextViews for the values shown on
 * the page. Callers get an instance from inflate, which creates the tree, or from bind, given an
 * existing root. bind walks the fourteen ids in declaration order and only reaches the constructor
 * when all are present. Otherwise it throws with the name of the first absent id.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_my_xyf layout; bind() finds each one, so no field is null.
 */
public final class AcMyXyfBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * back is a TextView, not an ImageView. Code setting listeners or text on it must treat it as a
   * TextView, and the layout must declare it as one or bind fails with ClassCastException.
   */
  @NonNull
  public final TextView back;

  /**
   * goBasicInfo, goCommunity and goSurvey are LinearLayouts. bind requires that class for these
   * ids, so wrapping them in a different container type would break binding.
   */
  @NonNull
  public final LinearLayout goBasicInfo;

  @NonNull
  public final LinearLayout goCommunity;

  @NonNull
  public final LinearLayout goSurvey;

  /**
   * The ten TextViews from here down are only holders. Nothing in this class writes text to them,
   * so their content is whatever the layout declares until outside code sets it.
   */
  @NonNull
  public final TextView tvAppInteractionNum;

  @NonNull
  public final TextView tvCommunityVisitNum;

  @NonNull
  public final TextView tvFillRate;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreLevel;

  @NonNull
  public final TextView tvSurveyAnswerCompleteNum;

  @NonNull
  public final TextView tvSurveyAnswerCompleteRate;

  @NonNull
  public final TextView tvSurveyAnswerNum;

  @NonNull
  public final TextView tvSurveyViewNum;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Copies each argument into its field unchanged. Thirteen of the parameters are TextViews or
   * LinearLayouts in a row, so the order must match the call in bind exactly, or views end up
   * under the wrong names.
   */
  public AcMyXyfBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull LinearLayout goBasicInfo,
      @NonNull LinearLayout goCommunity, @NonNull LinearLayout goSurvey,
      @NonNull TextView tvAppInteractionNum, @NonNull TextView tvCommunityVisitNum,
      @NonNull TextView tvFillRate, @NonNull TextView tvScore,
      @NonNull TextView tvScoreLevel, @NonNull TextView tvSurveyAnswerCompleteNum,
      @NonNull TextView tvSurveyAnswerCompleteRate, @NonNull TextView tvSurveyAnswerNum,
      @NonNull TextView tvSurveyViewNum, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.back = back;
    this.goBasicInfo = goBasicInfo;
    this.goCommunity = goCommunity;
    this.goSurvey = goSurvey;
    this.tvAppInteractionNum = tvAppInteractionNum;
    this.tvCommunityVisitNum = tvCommunityVisitNum;
    this.tvFillRate = tvFillRate;
    this.tvScore = tvScore;
    this.tvScoreLevel = tvScoreLevel;
    this.tvSurveyAnswerCompleteNum = tvSurveyAnswerCompleteNum;
    this.tvSurveyAnswerCompleteRate = tvSurveyAnswerCompleteRate;
    this.tvSurveyAnswerNum = tvSurveyAnswerNum;
    this.tvSurveyViewNum = tvSurveyViewNum;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object bind was given, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static AcMyXyfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMyXyfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches separately below, so the attach choice is
    // made in one place.
    View root = inflater.inflate(R.layout.ac_my_xyf, parent, false);
    // A true flag with a null parent ends in NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcMyXyfBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so the failure path knows which id was missing.
    int id;
    // Breaking out of this block is the only way to reach the throw. A full run returns from
    // inside it.
    missingId: {
      id = R.id.back;
      // The generic lookup result is cast on assignment, so a view of another class with this id
      // throws ClassCastException here.
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.goBasicInfo;
      LinearLayout goBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (goBasicInfo == null) {
        break missingId;
      }

      id = R.id.goCommunity;
      LinearLayout goCommunity = ViewBindings.findChildViewById(rootView, id);
      if (goCommunity == null) {
        break missingId;
      }

      id = R.id.goSurvey;
      LinearLayout goSurvey = ViewBindings.findChildViewById(rootView, id);
      if (goSurvey == null) {
        break missingId;
      }

      // The numeric TextViews are checked after the three LinearLayouts. For example, if both
      // goSurvey and tvScore were absent, the message would name goSurvey, because it comes first.
      id = R.id.tvAppInteractionNum;
      TextView tvAppInteractionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInteractionNum == null) {
        break missingId;
      }

      id = R.id.tvCommunityVisitNum;
      TextView tvCommunityVisitNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityVisitNum == null) {
        break missingId;
      }

      id = R.id.tvFillRate;
      TextView tvFillRate = ViewBindings.findChildViewById(rootView, id);
      if (tvFillRate == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvScoreLevel;
      TextView tvScoreLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLevel == null) {
        break missingId;
      }

      id = R.id.tvSurveyAnswerCompleteNum;
      TextView tvSurveyAnswerCompleteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyAnswerCompleteNum == null) {
        break missingId;
      }

      id = R.id.tvSurveyAnswerCompleteRate;
      TextView tvSurveyAnswerCompleteRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyAnswerCompleteRate == null) {
        break missingId;
      }

      id = R.id.tvSurveyAnswerNum;
      TextView tvSurveyAnswerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyAnswerNum == null) {
        break missingId;
      }

      id = R.id.tvSurveyViewNum;
      TextView tvSurveyViewNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyViewNum == null) {
        break missingId;
      }

      // tvUpdateTime is the last of fourteen lookups. Passing it means every required child was
      // found.
      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The cast is applied only after all lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new AcMyXyfBinding((LinearLayout) rootView, back, goBasicInfo, goCommunity, goSurvey, tvAppInteractionNum,
          tvCommunityVisitNum, tvFillRate, tvScore, tvScoreLevel,
          tvSurveyAnswerCompleteNum, tvSurveyAnswerCompleteRate, tvSurveyAnswerNum,
          tvSurveyViewNum, tvUpdateTime);
    }
    // getResourceName formats the id as package:type/entry, for example <package>:id/tvUpdateTime,
    // which is then appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
