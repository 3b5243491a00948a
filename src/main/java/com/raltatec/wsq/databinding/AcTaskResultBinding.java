/*
 * Wraps the ac_task_result layout in one object holding eighteen child views under a root
 * LinearLayout. Among them are back, close and dismiss buttons, fail and success containers,
 * reward and share texts, and several single-letter views. Callers either inflate the layout,
 * optionally attaching it to a parent, or hand an already inflated tree to bind. bind walks the
 * ids from b to tvShareReward, stops at the first absent one and throws, so an instance exists
 * only for a complete tree.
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
 * Holds the views of the ac_task_result layout; bind() finds each one, so no field is null.
 */
public final class AcTaskResultBinding implements ViewBinding {
  /**
   * Never looked up by id; bind receives it directly and casts it to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView g;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final LinearLayout i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final LinearLayout layoutFail;

  @NonNull
  public final LinearLayout layoutSuccess;

  @NonNull
  public final TextView tvFailReason;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareReward;

  /**
   * Stores the arguments as given with no checks; only bind guarantees they all come from one
   * matching tree.
   */
  public AcTaskResultBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull TextView btnBack, @NonNull TextView btnClose,
      @NonNull TextView btnDismiss, @NonNull TextView c, @NonNull TextView d,
      @NonNull TextView e, @NonNull TextView g, @NonNull LinearLayout h,
      @NonNull LinearLayout i, @NonNull TextView j, @NonNull TextView k,
      @NonNull LinearLayout layoutFail, @NonNull LinearLayout layoutSuccess,
      @NonNull TextView tvFailReason, @NonNull TextView tvReward,
      @NonNull TextView tvShare, @NonNull TextView tvShareReward) {
    this.rootView = rootView;
    this.b = b;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnDismiss = btnDismiss;
    this.c = c;
    this.d = d;
    this.e = e;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.layoutFail = layoutFail;
    this.layoutSuccess = layoutSuccess;
    this.tvFailReason = tvFailReason;
    this.tvReward = tvReward;
    this.tvShare = tvShare;
    this.tvShareReward = tvShareReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcTaskResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcTaskResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root even though attachToRoot is false. The
    // root is added afterwards only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ac_task_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcTaskResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, which
    // the code after the block turns into the error message.
    missingId: {
      // Lookup order sets which id is reported: if both c and tvReward were absent, the message
      // would name c because it is checked first.
      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      TextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      // A view found under this id that is not a LinearLayout makes the implicit cast on
      // assignment throw ClassCastException rather than the missing-view error.
      id = R.id.h;
      LinearLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      LinearLayout i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.layoutFail;
      LinearLayout layoutFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFail == null) {
        break missingId;
      }

      id = R.id.layoutSuccess;
      LinearLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.tvFailReason;
      TextView tvFailReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFailReason == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShareReward;
      TextView tvShareReward = ViewBindings.findChildViewById(rootView, id);
      if (tvShareReward == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new AcTaskResultBinding((LinearLayout) rootView, b, btnBack, btnClose, btnDismiss, c, d, e, g, h, i, j, k,
          layoutFail, layoutSuccess, tvFailReason, tvReward, tvShare, tvShareReward);
    }
    // getResourceName yields the package:type/entry form, for example <package>:id/btnClose when
    // btnClose is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
