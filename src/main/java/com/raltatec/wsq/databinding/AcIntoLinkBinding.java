/*
 * Wraps the ac_into_link layout, a LinearLayout root holding seventeen named views: eleven
 * TextViews, five LinearLayouts and one ConstraintLayout. The inflate overloads build the tree and
 * delegate to bind, which finds every view in declaration order and passes them to the
 * constructor. The first missing view stops the search and raises a NullPointerException that
 * names its id. Callers therefore receive either a binding whose seventeen fields all point into
 * one tree, or no binding at all.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_into_link layout; bind() finds each one, so no field is null.
 */
public final class AcIntoLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView btnGo;

  /**
   * Typed as LinearLayout, so bind fails with a ClassCastException if the view under this id is
   * some other container.
   */
  @NonNull
  public final LinearLayout certifyContainer;

  @NonNull
  public final LinearLayout certifyLayout;

  /**
   * The only ConstraintLayout in the binding; bind requires the view under clJl to be one.
   */
  @NonNull
  public final ConstraintLayout clJl;

  @NonNull
  public final TextView home;

  @NonNull
  public final LinearLayout llXy;

  @NonNull
  public final LinearLayout realNameLayout;

  @NonNull
  public final LinearLayout subscribeLayout;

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
  public final TextView tvJf;

  @NonNull
  public final TextView tvName;

  /**
   * Arguments are positional and many share a type (eleven TextViews and five LinearLayouts), so a
   * swapped pair still compiles. Keep the order the same as the field list, which is also the
   * order bind passes them in.
   */
  public AcIntoLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull TextView btnGo, @NonNull LinearLayout certifyContainer,
      @NonNull LinearLayout certifyLayout, @NonNull ConstraintLayout clJl,
      @NonNull TextView home, @NonNull LinearLayout llXy,
      @NonNull LinearLayout realNameLayout, @NonNull LinearLayout subscribeLayout,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tvCommunityName, @NonNull TextView tvContent,
      @NonNull TextView tvEndTime, @NonNull TextView tvJf, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.back = back;
    this.btnGo = btnGo;
    this.certifyContainer = certifyContainer;
    this.certifyLayout = certifyLayout;
    this.clJl = clJl;
    this.home = home;
    this.llXy = llXy;
    this.realNameLayout = realNameLayout;
    this.subscribeLayout = subscribeLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCommunityName = tvCommunityName;
    this.tvContent = tvContent;
    this.tvEndTime = tvEndTime;
    this.tvJf = tvJf;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root has no layout params from a container and is left detached for the
   * caller to add.
   */
  @NonNull
  public static AcIntoLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcIntoLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding is done below so it happens exactly once when
    // attachToParent is true, which then also needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_into_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcIntoLinkBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failing id. For example, if the first thirteen views through tvCommunityName
    // exist but tvContent is missing, the fourteenth lookup breaks out. tvEndTime, tvJf and tvName
    // are never searched, and the message names tvContent.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnGo;
      TextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.certifyContainer;
      LinearLayout certifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (certifyContainer == null) {
        break missingId;
      }

      id = R.id.certifyLayout;
      LinearLayout certifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (certifyLayout == null) {
        break missingId;
      }

      id = R.id.clJl;
      ConstraintLayout clJl = ViewBindings.findChildViewById(rootView, id);
      if (clJl == null) {
        break missingId;
      }

      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.llXy;
      LinearLayout llXy = ViewBindings.findChildViewById(rootView, id);
      if (llXy == null) {
        break missingId;
      }

      id = R.id.realNameLayout;
      LinearLayout realNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (realNameLayout == null) {
        break missingId;
      }

      id = R.id.subscribeLayout;
      LinearLayout subscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeLayout == null) {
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

      // The root cast requires a LinearLayout root; the seventeen views follow in field order.
      return new AcIntoLinkBinding((LinearLayout) rootView, back, btnGo, certifyContainer, certifyLayout, clJl, home, llXy,
          realNameLayout, subscribeLayout, tv1, tv2, tv3, tvCommunityName, tvContent,
          tvEndTime, tvJf, tvName);
    }
    // getResourceName gives the full resource name for the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
