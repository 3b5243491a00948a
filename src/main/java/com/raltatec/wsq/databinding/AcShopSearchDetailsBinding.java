/*
 * Binds an inflated shop search details layout: a back ImageView, filter and header LinearLayouts,
 * a PageRefreshLayout from com.drake.brv, a RecyclerView and two TextViews. inflate builds the
 * tree and passes its root to bind. bind looks up the seven children by literal ID in order and
 * throws, naming the first one absent, or otherwise hands them to the constructor. getRoot exposes
 * the LinearLayout root of the resulting instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;

public final class AcShopSearchDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Kept as a field separate from recyclerView, so callers can reach the refresh container and the
   * list independently.
   */
  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleText;

  public AcShopSearchDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull LinearLayout filterLayout, @NonNull LinearLayout headerLayout,
      @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView moreText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.filterLayout = filterLayout;
    this.headerLayout = headerLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.moreText = moreText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcShopSearchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcShopSearchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the new root itself. Attaching, if
    // requested, follows through addView and needs a non-null parent.
    View root = inflater.inflate(2131427441, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcShopSearchDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A null lookup breaks out with id left at that child's ID. For example, a missing
    // refreshLayout skips the three later lookups, and the message names its ID.
    missingId: {
      id = 2131231321;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131231401;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = 2131231498;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131231720;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131231812;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131232329;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = 2131232341;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Constructed only after all seven children are found, with the root cast to LinearLayout at
      // this point.
      return new AcShopSearchDetailsBinding((LinearLayout) rootView, backImage, filterLayout,
          headerLayout, refreshLayout, recyclerView, moreText, titleText);
    }
    // The failing ID is turned into its resource name so the exception says which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
