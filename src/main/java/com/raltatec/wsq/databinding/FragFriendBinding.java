/*
 * Binds a small layout whose LinearLayout root doubles as its header, plus one ImageView and one
 * TextView. inflate creates the hierarchy and delegates to bind. bind finds the two children by ID
 * and fails with a NullPointerException naming the first missing one.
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

public final class FragFriendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Always the same object as rootView, because bind builds both from the root view.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView textView;

  public FragFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout header, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.header = header;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives and casts the layout root itself. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(2131427535, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFriendBinding bind(@NonNull View rootView) {
    // On a missing view, control leaves this block with id holding that view's ID.
    int id;
    missingId: {
      id = 2131231299;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root layout itself serves as the header.
      LinearLayout header = (LinearLayout) rootView;

      id = 2131232315;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Passes the one root object as both rootView and header, so a change made through either
      // field is seen through the other.
      return new FragFriendBinding(header, imageView, header, textView);
    }
    // Names the first missing child in lookup order, with the image checked before the text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
