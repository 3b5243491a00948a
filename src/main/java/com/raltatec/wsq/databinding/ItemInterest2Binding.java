/*
 * Binds the item_interest2 layout: a MaterialCardView, a logo image and a name text under a
 * LinearLayout root. inflate loads the layout and passes it to bind. bind resolves each child by
 * id, then calls the constructor. On the first missing id it throws an exception with that id's
 * resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.raltatec.wsq.R;

/**
 * Holds the views of the item_interest2 layout; bind() finds each one, so no field is null.
 */
public final class ItemInterest2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A MaterialCardView from the Material Components library, so card setters are available without
   * a cast.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvName;

  public ItemInterest2Binding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cardView, @NonNull ImageView ivLogo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterest2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; the root is added to the parent only when attachToParent
   * is true. A null parent with true throws NullPointerException.
   */
  @NonNull
  public static ItemInterest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_interest2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterest2Binding bind(@NonNull View rootView) {
    int id;
    // If cardView is absent, the block exits at once and ivLogo and tvName are never searched.
    missingId: {
      id = R.id.cardView;
      // The generic lookup casts on assignment, so an element with this id that is not a
      // MaterialCardView throws ClassCastException here.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemInterest2Binding((LinearLayout) rootView, cardView, ivLogo, tvName);
    }
    // The resource name has the "package:id/name" form, so the message ends in id/cardView,
    // id/ivLogo or id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
