/*
 * Gives typed access to the item_find_task_type layout: an icon and two text lines inside a
 * LinearLayout root. The inflate overloads load the layout and pass the root to bind. bind
 * resolves the three children by id before calling the constructor, and throws with the first
 * missing id's name if any is absent.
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
 * Holds the views of the item_find_task_type layout; bind() finds each one, so no field is null.
 */
public final class ItemFindTaskTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubTitle;

  public ItemFindTaskTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes on the root element are not turned into layout
   * parameters. The container that later adds the view decides its size.
   */
  @NonNull
  public static ItemFindTaskTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindTaskTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_find_task_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindTaskTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first, then searches for it. The first null ends the block with id
    // still naming that view, for example tvSubTitle if the icon and name were found but the
    // subtitle was not.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Succeeds only when the layout's root element is a LinearLayout and all three children were
      // found.
      return new ItemFindTaskTypeBinding((LinearLayout) rootView, ivIcon, tvName, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
