/*
 * Wraps the ac_follow layout, whose LinearLayout root holds backIcon and recyclerView. inflate
 * creates the tree, and bind checks that both children exist before building the holder. If one is
 * missing, bind throws a NullPointerException that names the first one it cannot find.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_follow layout; bind() finds each one, so no field is null.
 */
public final class AcFollowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView recyclerView;

  public AcFollowBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller must place
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backIcon;
      // findChildViewById looks beneath rootView and returns null when no view has the id, which
      // is what routes control to the throw.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups found a view. If backIcon is absent, recyclerView is not
      // searched at all.
      return new AcFollowBinding((LinearLayout) rootView, backIcon, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
