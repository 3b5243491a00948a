/*
 * Binds the ac_reward layout: a LinearLayout root with an image, an inner LinearLayout, a
 * PageRefreshLayout and a RecyclerView. Callers either use an inflate overload or pass an existing
 * root to bind. Both paths run the same four lookups in order and stop at the first missing id
 * with a NullPointerException that names it. The refresh layout and the list are only exposed
 * here; setting adapters or refresh handling is left to the caller.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.raltatec.wsq.R;

public final class AcRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public AcRewardBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOne,
      @NonNull LinearLayout layoutOne, @NonNull PageRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.layoutOne = layoutOne;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView step below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ac_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.image_eight;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      // layoutOne is taken from id layout_eight, so the number in the field name does not follow
      // the id.
      id = R.id.layout_eight;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Typed as PageRefreshLayout, so a view with this id but of another type fails with
      // ClassCastException at this assignment instead of producing null.
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new AcRewardBinding((LinearLayout) rootView, imageOne, layoutOne, refreshLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
