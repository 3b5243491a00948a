/*
 * Binds one item_more_integral row: a root LinearLayout, two ImageViews and four TextViews.
 * inflate() creates the view tree from the layout and can attach it to a parent. It then passes
 * the tree to bind(), which finds each child under the root and builds the holder only when all
 * six exist.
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
 * Holds the views of the item_more_integral layout; bind() finds each one, so no field is null.
 */
public final class ItemMoreIntegralBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Four parameters share the TextView type. Arguments must follow this order exactly, or tv,
   * tvBtn, tvContent and tvTitle would be crossed without any compile error.
   */
  public ItemMoreIntegralBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivImg, @NonNull TextView tv,
      @NonNull TextView tvBtn, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivImg = ivImg;
    this.tv = tv;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the row is returned detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate() is told not to attach, so it returns the row root rather than the parent.
    // Attaching is handled below, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_more_integral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreIntegralBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still naming the view being searched.
    // Lookup order therefore decides which single view the exception reports.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six children are found. The cast requires the row's root to be a
      // LinearLayout.
      return new ItemMoreIntegralBinding((LinearLayout) rootView, ivIcon, ivImg, tv, tvBtn, tvContent, tvTitle);
    }
    // For example, a missing tvBtn produces "Missing required view with ID:
    // com.raltatec.wsq:id/tvBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
