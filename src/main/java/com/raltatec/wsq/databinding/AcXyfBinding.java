/*
 * Binds the ac_xyf layout. The root LinearLayout holds backButton, detailsButton, levelText and
 * scoreText TextViews, an rv RecyclerView and a CircleProgressView from the app's utils package.
 * inflate() inflates the layout and passes its root to bind(). bind() finds the six views by id
 * and only then builds the instance, so every field refers to a view in that tree.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;
import com.raltatec.wsq.utils.CircleProgressView;

/**
 * Holds the views of the ac_xyf layout; bind() finds each one, so no field is null.
 */
public final class AcXyfBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView detailsButton;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final CircleProgressView scoreProgress;

  @NonNull
  public final TextView scoreText;

  /**
   * Assigns the references without checks; only bind() verifies that each one was found.
   */
  public AcXyfBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull TextView detailsButton,
      @NonNull TextView levelText, @NonNull RecyclerView rv, @NonNull CircleProgressView scoreProgress,
      @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.detailsButton = detailsButton;
    this.levelText = levelText;
    this.rv = rv;
    this.scoreProgress = scoreProgress;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcXyfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the root without XML layout
    // params until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcXyfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ac_xyf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcXyfBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id on the first missing view in this
    // order: backButton, detailsButton, levelText, rv, scoreProgress, scoreText.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      TextView detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.scoreProgress;
      CircleProgressView scoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgress == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      return new AcXyfBinding((LinearLayout) rootView, backButton, detailsButton, levelText, rv, scoreProgress,
          scoreText);
    }
    // Resolves the id to its resource name, and the exception message carries that name after the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
