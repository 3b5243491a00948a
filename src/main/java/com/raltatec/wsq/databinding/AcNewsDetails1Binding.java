/*
 * Builds a typed holder for the ac_news_details1 layout: inflate turns the layout resource into a
 * view tree, bind looks up thirty-two child views by ID under that tree's root, and the
 * constructor stores them in public final fields. Control always runs inflate, then bind, then the
 * constructor, and bind can also be called on its own with a tree that already exists. Either
 * every lookup succeeds and a complete object is returned, or bind throws and no object exists, so
 * callers never see a partly filled binding.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_news_details1 layout; bind() finds each one, so no field is null.
 */
public final class AcNewsDetails1Binding implements ViewBinding {
  /**
   * The same object bind received as its argument, cast to LinearLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView btnGo;

  /**
   * Declared as ConstraintLayout, so the clJl element must be that class or a subclass; any other
   * type fails with ClassCastException inside bind, not with the missing-view message.
   */
  @NonNull
  public final ConstraintLayout clJl;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final ImageView img6;

  @NonNull
  public final TextView jfTv;

  @NonNull
  public final LinearLayout llNull;

  @NonNull
  public final LinearLayout llXy;

  @NonNull
  public final LinearLayout netError;

  @NonNull
  public final LinearLayout professionalAuthLayout;

  @NonNull
  public final LinearLayout professionalRow;

  @NonNull
  public final LinearLayout realNameLayout;

  @NonNull
  public final TextView rzLl;

  @NonNull
  public final TextView subscribeBut;

  @NonNull
  public final LinearLayout subscribeLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvCommunityName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final LinearLayout zjGroup;

  @NonNull
  public final TextView zjLl;

  public AcNewsDetails1Binding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull ImageView backIv, @NonNull TextView btnGo,
      @NonNull ConstraintLayout clJl, @NonNull LinearLayout contentLayout,
      @NonNull TextView endTimeTv, @NonNull TextView errorText,
      @NonNull TextView errorTip, @NonNull ImageView img6, @NonNull TextView jfTv,
      @NonNull LinearLayout llNull, @NonNull LinearLayout llXy,
      @NonNull LinearLayout netError, @NonNull LinearLayout professionalAuthLayout,
      @NonNull LinearLayout professionalRow, @NonNull LinearLayout realNameLayout,
      @NonNull TextView rzLl, @NonNull TextView subscribeBut,
      @NonNull LinearLayout subscribeLayout, @NonNull TextView titleTv,
      @NonNull TextView toolbarText, @NonNull TextView totalTv, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvCommunityName,
      @NonNull TextView tvContent, @NonNull TextView tvEndTime, @NonNull TextView tvTitle,
      @NonNull TextView typeTv, @NonNull LinearLayout zjGroup, @NonNull TextView zjLl) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backIv = backIv;
    this.btnGo = btnGo;
    this.clJl = clJl;
    this.contentLayout = contentLayout;
    this.endTimeTv = endTimeTv;
    this.errorText = errorText;
    this.errorTip = errorTip;
    this.img6 = img6;
    this.jfTv = jfTv;
    this.llNull = llNull;
    this.llXy = llXy;
    this.netError = netError;
    this.professionalAuthLayout = professionalAuthLayout;
    this.professionalRow = professionalRow;
    this.realNameLayout = realNameLayout;
    this.rzLl = rzLl;
    this.subscribeBut = subscribeBut;
    this.subscribeLayout = subscribeLayout;
    this.titleTv = titleTv;
    this.toolbarText = toolbarText;
    this.totalTv = totalTv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCommunityName = tvCommunityName;
    this.tvContent = tvContent;
    this.tvEndTime = tvEndTime;
    this.tvTitle = tvTitle;
    this.typeTv = typeTv;
    this.zjGroup = zjGroup;
    this.zjLl = zjLl;
  }

  /**
   * Returns rootView as LinearLayout, narrowing the View return type that ViewBinding declares, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent LayoutInflater does not build
   * layout params from the root element's layout_ attributes, so whoever adds the view later
   * supplies them.
   */
  @NonNull
  public static AcNewsDetails1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNewsDetails1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attachToParent is true: the parent is given only so
    // LayoutInflater can build layout params for the root, and attaching is done by addView below,
    // which keeps root pointing at the layout's own root view rather than at the parent.
    View root = inflater.inflate(R.layout.ac_news_details1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the tree
    // already attached to parent.
    return bind(root);
  }

  /**
   * Checks each required ID in turn and builds the object only after all thirty-two lookups return
   * non-null; the first null jumps out of the labelled block to the throw at its end.
   */
  @NonNull
  public static AcNewsDetails1Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches among rootView's descendants and returns null when none has the
      // ID; its generic result is cast to TextView at this assignment, so a view of the wrong
      // class throws ClassCastException rather than taking the null branch.
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.btnGo;
      TextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.clJl;
      ConstraintLayout clJl = ViewBindings.findChildViewById(rootView, id);
      if (clJl == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.endTimeTv;
      TextView endTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorTip;
      TextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.img6;
      ImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.jfTv;
      TextView jfTv = ViewBindings.findChildViewById(rootView, id);
      if (jfTv == null) {
        break missingId;
      }

      id = R.id.llNull;
      LinearLayout llNull = ViewBindings.findChildViewById(rootView, id);
      if (llNull == null) {
        break missingId;
      }

      id = R.id.llXy;
      LinearLayout llXy = ViewBindings.findChildViewById(rootView, id);
      if (llXy == null) {
        break missingId;
      }

      id = R.id.netError;
      LinearLayout netError = ViewBindings.findChildViewById(rootView, id);
      if (netError == null) {
        break missingId;
      }

      id = R.id.professionalAuthLayout;
      LinearLayout professionalAuthLayout = ViewBindings.findChildViewById(rootView, id);
      if (professionalAuthLayout == null) {
        break missingId;
      }

      id = R.id.professionalRow;
      LinearLayout professionalRow = ViewBindings.findChildViewById(rootView, id);
      if (professionalRow == null) {
        break missingId;
      }

      id = R.id.realNameLayout;
      LinearLayout realNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (realNameLayout == null) {
        break missingId;
      }

      id = R.id.rzLl;
      TextView rzLl = ViewBindings.findChildViewById(rootView, id);
      if (rzLl == null) {
        break missingId;
      }

      id = R.id.subscribeBut;
      TextView subscribeBut = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBut == null) {
        break missingId;
      }

      id = R.id.subscribeLayout;
      LinearLayout subscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.totalTv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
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

      id = R.id.tvCommunityName;
      TextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.typeTv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      id = R.id.zjGroup;
      LinearLayout zjGroup = ViewBindings.findChildViewById(rootView, id);
      if (zjGroup == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means none of the checks above broke out, so every
      // local passed to the constructor is non-null.
      id = R.id.zjLl;
      TextView zjLl = ViewBindings.findChildViewById(rootView, id);
      if (zjLl == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout or this cast throws; for example, a FrameLayout
      // root containing all thirty-two IDs passes every lookup and still fails here.
      return new AcNewsDetails1Binding((LinearLayout) rootView, backButton, backIv, btnGo, clJl, contentLayout, endTimeTv,
          errorText, errorTip, img6, jfTv, llNull, llXy, netError, professionalAuthLayout,
          professionalRow, realNameLayout, rzLl, subscribeBut, subscribeLayout, titleTv,
          toolbarText, totalTv, tv1, tv2, tv3, tvCommunityName, tvContent, tvEndTime,
          tvTitle, typeTv, zjGroup, zjLl);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the message
    // shows the view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying that name, so callers catching
    // by type must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
