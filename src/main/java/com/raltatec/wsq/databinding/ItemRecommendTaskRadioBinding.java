/*
 * Binds a ConstraintLayout row holding two ProgressBars and two TextViews, and exposes the root a
 * second time as container. inflate creates the row, and bind resolves the four children in the
 * order jindu1, jindu2, text, text2, throwing with the resource name of the first one missing. The
 * fields are final and set once in the constructor, so each binding stays tied to the views it was
 * built from.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRecommendTaskRadioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar jindu1;

  @NonNull
  public final ProgressBar jindu2;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  public ItemRecommendTaskRadioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ProgressBar jindu1,
      @NonNull ProgressBar jindu2, @NonNull TextView text, @NonNull TextView text2) {
    this.rootView = rootView;
    this.container = container;
    this.jindu1 = jindu1;
    this.jindu2 = jindu2;
    this.text = text;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendTaskRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendTaskRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427641, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendTaskRadioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is set; if the root is not a ConstraintLayout, the
      // ClassCastException propagates directly instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131231753;
      ProgressBar jindu1 = ViewBindings.findChildViewById(rootView, id);
      if (jindu1 == null) {
        break missingId;
      }

      id = 2131231758;
      ProgressBar jindu2 = ViewBindings.findChildViewById(rootView, id);
      if (jindu2 == null) {
        break missingId;
      }

      id = 2131232194;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Worked case: when text is found but text2 is absent, the break leaves id at this value and
      // the message reports this view's resource name.
      id = 2131232196;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new ItemRecommendTaskRadioBinding((ConstraintLayout) rootView, container, jindu1,
          jindu2, text, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
