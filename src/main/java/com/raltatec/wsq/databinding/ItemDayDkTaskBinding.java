/*
 * Maps the item_day_dk_task layout to typed fields. The inflate overloads create the view tree and
 * always end in bind. bind resolves nine views by id, in field order, and builds the binding, or
 * throws naming the first id that is missing. The result holds two progress bars, a card with a
 * background image, an inner LinearLayout and four text views for one inflated item.
 */
package com.raltatec.wsq.databinding;

import com.google.android.material.card.MaterialCardView;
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
 * Holds the views of the item_day_dk_task layout; bind() finds each one, so no field is null.
 */
public final class ItemDayDkTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout iK;

  @NonNull
  public final ImageView optionBg;

  /**
   * Typed as MaterialCardView from the Material Components library, so card-specific setters can
   * be called on it without a cast.
   */
  @NonNull
  public final MaterialCardView optionBorder;

  /**
   * progress and progressNo are two separate ProgressBar views; each is found by its own id.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressNo;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvK;

  @NonNull
  public final TextView tvK1;

  @NonNull
  public final TextView tvOption;

  /**
   * Parameters follow the order of the fields. progress and progressNo share a type, and so do the
   * four TextViews, so swapping any two of them still compiles but binds the wrong view.
   */
  public ItemDayDkTaskBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout iK, @NonNull ImageView optionBg, @NonNull MaterialCardView optionBorder,
      @NonNull ProgressBar progress, @NonNull ProgressBar progressNo,
      @NonNull TextView tv1, @NonNull TextView tvK, @NonNull TextView tvK1,
      @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.iK = iK;
    this.optionBg = optionBg;
    this.optionBorder = optionBorder;
    this.progress = progress;
    this.progressNo = progressNo;
    this.tv1 = tv1;
    this.tvK = tvK;
    this.tvK1 = tvK1;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayDkTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is used only for layout parameters while inflating. If attachToParent is true, the
   * parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemDayDkTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_day_dk_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayDkTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the declared order and the block exits at the first miss. Views after the
    // miss are never searched, so only one missing id is reported per call.
    missingId: {
      id = R.id.iK;
      LinearLayout iK = ViewBindings.findChildViewById(rootView, id);
      if (iK == null) {
        break missingId;
      }

      id = R.id.optionBg;
      ImageView optionBg = ViewBindings.findChildViewById(rootView, id);
      if (optionBg == null) {
        break missingId;
      }

      id = R.id.optionBorder;
      // findChildViewById is generic, so the assignment casts the found view. If the element with
      // id optionBorder is not a MaterialCardView, a ClassCastException is thrown here instead of
      // the missing-view error.
      MaterialCardView optionBorder = ViewBindings.findChildViewById(rootView, id);
      if (optionBorder == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressNo;
      ProgressBar progressNo = ViewBindings.findChildViewById(rootView, id);
      if (progressNo == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvK;
      TextView tvK = ViewBindings.findChildViewById(rootView, id);
      if (tvK == null) {
        break missingId;
      }

      id = R.id.tvK1;
      TextView tvK1 = ViewBindings.findChildViewById(rootView, id);
      if (tvK1 == null) {
        break missingId;
      }

      id = R.id.tvOption;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root itself must be a LinearLayout, or
      // the cast throws.
      return new ItemDayDkTaskBinding((LinearLayout) rootView, iK, optionBg, optionBorder, progress, progressNo, tv1, tvK,
          tvK1, tvOption);
    }
    // getResourceName returns the full "package:id/name" form, so the message shows which id
    // failed, for example one ending in id/tvOption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
