/*
 * Binds a layout with a LinearLayout root to its header images, title texts, a search container, a
 * MarqueeView, two RecyclerViews and a red image marker. inflate produces the hierarchy detached,
 * optionally adds it to a parent, and passes it to bind. bind finds each child by ID in a fixed
 * order and stops at the first absent one. The exception it then throws names that resource.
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

import com.raltatec.wsq.R;
import com.sunfusheng.marqueeview.MarqueeView;

public final class FragFindBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final MarqueeView ggView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  /**
   * Looked up last by bind, so its absence is reported only when every earlier view was found.
   */
  @NonNull
  public final ImageView imgRed;

  /**
   * Stores references only. bind supplies the arguments in this order, and a caller outside bind
   * gets no check that they belong to one hierarchy.
   */
  public FragFindBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull TextView tvTitle, @NonNull LinearLayout search,
      @NonNull MarqueeView ggView, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerView2, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3, @NonNull ImageView imgRed) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.tvTitle = tvTitle;
    this.search = search;
    this.ggView = ggView;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.imgRed = imgRed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind casts. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(2131427534, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFindBinding bind(@NonNull View rootView) {
    // On a missing view, control leaves this block with id holding that view's ID.
    int id;
    missingId: {
      // Each step sets id before the lookup, so on a break id holds exactly the ID that failed.
      // For example, a missing search container leaves the search ID in id for the message.
      id = 2131231312;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = 2131231319;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = 2131231322;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131231401;
      LinearLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = 2131231613;
      MarqueeView ggView = ViewBindings.findChildViewById(rootView, id);
      if (ggView == null) {
        break missingId;
      }

      id = 2131231812;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131231813;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = 2131232108;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = 2131232312;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // Read from the app's R class rather than a literal; the view is still required like the
      // others.
      id = R.id.img_red;
      ImageView imgRed = ViewBindings.findChildViewById(rootView, id);
      if (imgRed == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups succeed, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new FragFindBinding((LinearLayout) rootView, imageLeft, imageRight, tvTitle, search,
          ggView, recyclerView, recyclerView2, tvTitle2, tvTitle3, imgRed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
