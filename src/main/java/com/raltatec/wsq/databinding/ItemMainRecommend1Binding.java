/*
 * Binds the item_main_recommend1 layout to twenty-two child views plus its LinearLayout root. The
 * inflate overloads build the view tree from the layout resource and pass the root to bind. bind
 * resolves the children one by one, in alphabetical id order, and stops at the first missing one.
 * When all are found, it passes them and the root to the constructor in that same order. Each
 * instance holds only the views of its own inflated item.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the item_main_recommend1 layout; bind() finds each one, so no field is null.
 */
public final class ItemMainRecommend1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bgView and gradientView are typed as plain View, while viewBg and viewGradientBg below are
   * ImageViews. Image setters work only on the latter pair without a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final View gradientView;

  /**
   * iJb, llC, llIsCollection, llSearch and llT are five separate LinearLayout children, each found
   * by its own id.
   */
  @NonNull
  public final LinearLayout iJb;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgInformation;

  @NonNull
  public final LinearLayout llC;

  @NonNull
  public final LinearLayout llIsCollection;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llT;

  /**
   * progress and progressBar are two separate ProgressBar views with separate ids. Code that
   * updates one does not affect the other.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCommunityName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvJf;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvResidue;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvSurveyType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView viewBg;

  @NonNull
  public final ImageView viewGradientBg;

  /**
   * The twenty-three parameters follow the field order exactly. Several runs share one type: two
   * Views, five LinearLayouts, two ProgressBars, nine TextViews and four ImageViews overall. A
   * swap inside such a run, for example tvRemaining and tvResidue, still compiles, so any direct
   * call must keep this order.
   */
  public ItemMainRecommend1Binding(@NonNull LinearLayout rootView, @NonNull View bgView, @NonNull View gradientView, @NonNull LinearLayout iJb,
      @NonNull ImageView imgCover, @NonNull ImageView imgInformation,
      @NonNull LinearLayout llC, @NonNull LinearLayout llIsCollection,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llT,
      @NonNull ProgressBar progress, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCommunityName, @NonNull TextView tvContent,
      @NonNull TextView tvJf, @NonNull TextView tvName, @NonNull TextView tvRemaining,
      @NonNull TextView tvResidue, @NonNull TextView tvSub,
      @NonNull TextView tvSurveyType, @NonNull TextView tvTime, @NonNull ImageView viewBg,
      @NonNull ImageView viewGradientBg) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.gradientView = gradientView;
    this.iJb = iJb;
    this.imgCover = imgCover;
    this.imgInformation = imgInformation;
    this.llC = llC;
    this.llIsCollection = llIsCollection;
    this.llSearch = llSearch;
    this.llT = llT;
    this.progress = progress;
    this.progressBar = progressBar;
    this.tvCommunityName = tvCommunityName;
    this.tvContent = tvContent;
    this.tvJf = tvJf;
    this.tvName = tvName;
    this.tvRemaining = tvRemaining;
    this.tvResidue = tvResidue;
    this.tvSub = tvSub;
    this.tvSurveyType = tvSurveyType;
    this.tvTime = tvTime;
    this.viewBg = viewBg;
    this.viewGradientBg = viewGradientBg;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes produce no layout parameters. The
   * container that later adds the view decides its size.
   */
  @NonNull
  public static ItemMainRecommend1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated without attaching, so a given parent supplies only layout
   * parameters. The root is added only when attachToParent is true, and then the parent must be
   * non-null.
   */
  @NonNull
  public static ItemMainRecommend1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_recommend1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainRecommend1Binding bind(@NonNull View rootView) {
    int id;
    // The block holds twenty-two lookups in a fixed order. Each stores id before searching, so any
    // break leaves id on the failed view, and later views are never searched. A layout missing
    // both llC and tvTime reports only llC.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.gradientView;
      // The target type is View, so this step fails only when the id is absent. Typed steps such
      // as iJb can also throw ClassCastException if the element with that id has another type.
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.iJb;
      LinearLayout iJb = ViewBindings.findChildViewById(rootView, id);
      if (iJb == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.imgInformation;
      ImageView imgInformation = ViewBindings.findChildViewById(rootView, id);
      if (imgInformation == null) {
        break missingId;
      }

      id = R.id.llC;
      LinearLayout llC = ViewBindings.findChildViewById(rootView, id);
      if (llC == null) {
        break missingId;
      }

      id = R.id.llIsCollection;
      LinearLayout llIsCollection = ViewBindings.findChildViewById(rootView, id);
      if (llIsCollection == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llT;
      LinearLayout llT = ViewBindings.findChildViewById(rootView, id);
      if (llT == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Looked up separately from progress. A layout that reuses one ProgressBar for both ids
      // would bind the same view to both fields.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.tvJf;
      TextView tvJf = ViewBindings.findChildViewById(rootView, id);
      if (tvJf == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tvResidue;
      TextView tvResidue = ViewBindings.findChildViewById(rootView, id);
      if (tvResidue == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvSurveyType;
      TextView tvSurveyType = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyType == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewBg;
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewGradientBg;
      ImageView viewGradientBg = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientBg == null) {
        break missingId;
      }

      // Reached only after every one of the twenty-two lookups returned a view. The root must also
      // be a LinearLayout for the cast to succeed.
      return new ItemMainRecommend1Binding((LinearLayout) rootView, bgView, gradientView, iJb, imgCover, imgInformation, llC,
          llIsCollection, llSearch, llT, progress, progressBar, tvCommunityName,
          tvContent, tvJf, tvName, tvRemaining, tvResidue, tvSub, tvSurveyType, tvTime,
          viewBg, viewGradientBg);
    }
    // getResourceName yields the full "package:id/name" string, so the exception message ends with
    // the name of the first missing view, for example id/viewGradientBg when only the last lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
