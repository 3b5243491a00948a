/*
 * Holds the four TextViews of the ac_news_details layout together with its root: inflate builds
 * the tree, bind finds each TextView by ID beneath the root, and the constructor stores them. bind
 * either returns a complete object or throws, naming the first ID that was not found.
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
 * Holds the views of the ac_news_details layout; bind() finds each one, so no field is null.
 */
public final class AcNewsDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  public AcNewsDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull TextView contentText, @NonNull TextView timeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentText = contentText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is left to addView so root stays the
    // layout's own root view.
    View root = inflater.inflate(R.layout.ac_news_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNewsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; if both contentText and timeText were absent, the message would
    // name contentText, since its check comes first and breaks out before timeText is tried.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException unless it is a LinearLayout, even when all four
      // views were found.
      return new AcNewsDetailsBinding((LinearLayout) rootView, backButton, contentText, timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
