/*
 * Wraps the ac_main layout: a LinearLayout root holding bottomBar, five TextViews and a
 * ViewPager2. The inflate overloads create the tree and pass it to bind, which finds all seven
 * views in field order before building the holder. A missing view stops the search and throws a
 * NullPointerException naming it. A returned binding therefore always has every field pointing
 * into the same tree.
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
import androidx.viewpager2.widget.ViewPager2;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_main layout; bind() finds each one, so no field is null.
 */
public final class AcMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout looked up by id beneath the root; bind fails with a ClassCastException if the
   * view there is of another type.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnReco;

  @NonNull
  public final TextView tvFind;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvMy;

  /**
   * The only ViewPager2 in the binding; bind requires the view under viewPager to be one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public AcMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar, @NonNull TextView btnApply, @NonNull TextView btnReco,
      @NonNull TextView tvFind, @NonNull TextView tvMain, @NonNull TextView tvMy,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnApply = btnApply;
    this.btnReco = btnReco;
    this.tvFind = tvFind;
    this.tvMain = tvMain;
    this.tvMy = tvMy;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Adding is done once, below, and only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcMainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress. If bottomBar through tvMain are found but tvMy is
    // missing, the sixth lookup breaks out, viewPager is skipped, and the message names tvMy.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnReco;
      TextView btnReco = ViewBindings.findChildViewById(rootView, id);
      if (btnReco == null) {
        break missingId;
      }

      id = R.id.tvFind;
      TextView tvFind = ViewBindings.findChildViewById(rootView, id);
      if (tvFind == null) {
        break missingId;
      }

      id = R.id.tvMain;
      TextView tvMain = ViewBindings.findChildViewById(rootView, id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tvMy;
      TextView tvMy = ViewBindings.findChildViewById(rootView, id);
      if (tvMy == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; the seven views follow in field order.
      return new AcMainBinding((LinearLayout) rootView, bottomBar, btnApply, btnReco, tvFind, tvMain, tvMy, viewPager);
    }
    // getResourceName turns the id of the failed lookup into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
