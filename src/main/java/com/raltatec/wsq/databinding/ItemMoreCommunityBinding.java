/*
 * Binds one item_more_community row: a root LinearLayout, two ImageViews and a name TextView.
 * inflate() creates the tree and optionally attaches it, then bind() finds the three children and
 * builds the holder. If any child is missing, bind() throws instead.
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
 * Holds the views of the item_more_community layout; bind() finds each one, so no field is null.
 */
public final class ItemMoreCommunityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvName;

  public ItemMoreCommunityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivLogo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The two-step form, inflating detached and then optionally calling addView, keeps the returned
   * root as the row view that bind() needs. attachToParent set to true requires a non-null parent.
   */
  @NonNull
  public static ItemMoreCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreCommunityBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup exits this block with id naming that view. If ivCover is absent,
    // ivLogo and tvName are not searched at all.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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

      return new ItemMoreCommunityBinding((LinearLayout) rootView, ivCover, ivLogo, tvName);
    }
    // The message uses the full resource name, such as "com.raltatec.wsq:id/ivLogo" when ivLogo is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
