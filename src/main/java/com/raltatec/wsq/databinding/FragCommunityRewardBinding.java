/*
 * Binds a layout whose root is a LinearLayout to a CircleProgressView, a Guideline, a RecyclerView
 * and several TextViews. inflate creates the hierarchy and always delegates to bind. bind resolves
 * each child by ID in order and only then constructs the binding. A layout lacking any of these
 * views fails with a NullPointerException that names the first absent resource.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raltatec.wsq.R;

import com.raltatec.wsq.utils.CircleProgressView;

public final class FragCommunityRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvLl;

  /**
   * The parameters take progressView before guideline, the reverse of the field order. bind passes
   * its arguments in this parameter order, so any new call must match it.
   */
  public FragCommunityRewardBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressView progressView, @NonNull Guideline guideline,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvDescribe, @NonNull TextView tvExtra,
      @NonNull TextView tvNum, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvPercentage, @NonNull TextView tvIntegral, @NonNull TextView tvLl) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.tvDescribe = tvDescribe;
    this.tvExtra = tvExtra;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvPercentage = tvPercentage;
    this.tvIntegral = tvIntegral;
    this.tvLl = tvLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCommunityRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragCommunityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root. When attachToParent
    // is true the parent must be non-null, because it is added to directly.
    View root = inflater.inflate(2131427533, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragCommunityRewardBinding bind(@NonNull View rootView) {
    // On a missing view, control leaves this block with id holding that view's ID.
    int id;
    missingId: {
      // The progress view is looked up first, so in a layout that also lacks later views, the
      // message names this ID.
      id = 2131230912;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = 2131231120;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131231812;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131232087;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = 2131232196;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = 2131232285;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = 2131232304;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = 2131232359;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // These last three IDs come from the app's R class rather than literal values. Each is still
      // required, so a layout without them throws before any binding is built.
      id = R.id.tvPercentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvLl;
      TextView tvLl = ViewBindings.findChildViewById(rootView, id);
      if (tvLl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a root of another
      // type throws ClassCastException instead.
      return new FragCommunityRewardBinding((LinearLayout) rootView, progressView, guideline,
          recyclerView, tvDescribe, tvExtra, tvNum, tvTime, tvTitle, tvPercentage, tvIntegral, tvLl);
    }
    // The message gives the full resource name of the ID held at the break, which is the first
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
