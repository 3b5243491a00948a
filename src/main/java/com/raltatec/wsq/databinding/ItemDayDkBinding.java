/*
 * Turns the item_day_dk layout into typed view references. Both inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up the image, the inner
 * LinearLayout and the two text views by id, then hands them and the root to the constructor.
 * Instances share no state; getRoot returns the same root view that bind received.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the item_day_dk layout; bind() finds each one, so no field is null.
 */
public final class ItemDayDkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final LinearLayout layoutDay;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvReward;

  /**
   * All four children are found below the root, so the root LinearLayout and layoutDay are two
   * separate views.
   */
  public ItemDayDkBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1, @NonNull LinearLayout layoutDay, @NonNull TextView tvDay,
      @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.img1 = img1;
    this.layoutDay = layoutDay;
    this.tvDay = tvDay;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayDkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach false, so a non-null parent only supplies layout
   * parameters; the root is then added by hand. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemDayDkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_day_dk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayDkBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves it holding the first view that was not
    // found. For example, if img1 is present but layoutDay is absent, the exception names
    // layoutDay.
    missingId: {
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.layoutDay;
      LinearLayout layoutDay = ViewBindings.findChildViewById(rootView, id);
      if (layoutDay == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout. It runs only after all four
      // children have been found.
      return new ItemDayDkBinding((LinearLayout) rootView, img1, layoutDay, tvDay, tvReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
