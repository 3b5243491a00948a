/*
 * Binds the item_find_recommend_community layout: a logo image, a nested RecyclerView and two text
 * views under a LinearLayout root. inflate creates the tree from the resource and delegates to
 * bind. bind finds each child by id in field order and either builds the binding or throws with
 * the first missing id. Each instance holds only the views of its own inflated row.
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

/**
 * Holds the views of the item_find_recommend_community layout; bind() finds each one, so no field is null.
 */
public final class ItemFindRecommendCommunityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * rv1 is only located, not configured. Nothing here sets a layout manager or adapter, so the
   * caller must set both before the nested list shows items.
   */
  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPeople;

  public ItemFindRecommendCommunityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo, @NonNull RecyclerView rv1, @NonNull TextView tvName,
      @NonNull TextView tvPeople) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.rv1 = rv1;
    this.tvName = tvName;
    this.tvPeople = tvPeople;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindRecommendCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against the parent without attaching keeps the parent's layout parameters on the
   * root. With attachToParent true, the root is added at the end of the parent's children.
   */
  @NonNull
  public static ItemFindRecommendCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_find_recommend_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindRecommendCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, the catch-all code after the block always knows
    // which lookup failed. If ivLogo and rv1 exist but tvName does not, id is R.id.tvName when the
    // break happens.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPeople;
      TextView tvPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvPeople == null) {
        break missingId;
      }

      // rootView is cast only here, after all four children were found. A non-LinearLayout root
      // therefore fails with ClassCastException, not with the missing-view message.
      return new ItemFindRecommendCommunityBinding((LinearLayout) rootView, ivLogo, rv1, tvName, tvPeople);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
