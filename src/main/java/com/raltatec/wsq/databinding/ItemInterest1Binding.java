/*
 * Gives typed access to the item_interest1 layout: an inner LinearLayout named layout and eight
 * text views under a LinearLayout root. The inflate overloads create the tree and hand the root to
 * bind. bind finds all nine children by id in field order, then builds the binding in one
 * constructor call. A missing child stops the search and raises an exception naming that id.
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
 * Holds the views of the item_interest1 layout; bind() finds each one, so no field is null.
 */
public final class ItemInterest1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A separate child found by its own id. It is not the same view as rootView, even though both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvJf;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTopicName;

  /**
   * Eight of the nine parameters are TextViews, in alphabetical id order. The compiler cannot
   * catch a swapped pair such as tvPoints and tvState, so any direct call must keep this exact
   * order.
   */
  public ItemInterest1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull TextView tvContinue, @NonNull TextView tvIntegral,
      @NonNull TextView tvJf, @NonNull TextView tvJoin, @NonNull TextView tvName,
      @NonNull TextView tvPoints, @NonNull TextView tvState,
      @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvContinue = tvContinue;
    this.tvIntegral = tvIntegral;
    this.tvJf = tvJf;
    this.tvJoin = tvJoin;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
    this.tvState = tvState;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterest1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. Adding the view happens
   * separately and only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemInterest1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_interest1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterest1Binding bind(@NonNull View rootView) {
    int id;
    // All nine lookups run in sequence inside the labeled block. A break skips the constructor
    // call and goes straight to the message code, with id still holding the failed lookup's id.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvJf;
      TextView tvJf = ViewBindings.findChildViewById(rootView, id);
      if (tvJf == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTopicName;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // Reaching here means all nine views exist under rootView. The root must also be a
      // LinearLayout, or the cast throws ClassCastException.
      return new ItemInterest1Binding((LinearLayout) rootView, layout, tvContinue, tvIntegral, tvJf, tvJoin, tvName, tvPoints,
          tvState, tvTopicName);
    }
    // For a missing tvTopicName, the last view checked, every earlier lookup has already
    // succeeded, and the message names tvTopicName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
