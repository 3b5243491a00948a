/*
 * Maps the item_search_hd layout, a ShapeableImageView, two image views and two text views under a
 * LinearLayout root, onto final fields. Both inflate overloads end in bind. bind casts the root,
 * looks up each child by id in order, and throws NullPointerException naming the first one
 * missing. linearLayout is the root itself rather than a separate child.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.raltatec.wsq.R;

public final class ItemSearchHdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ShapeableImageView shapeableImage;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * The parameter order (linearLayout, shapeableImage, image1, image2, then the text views)
   * differs from the field order. image1 and image2 share a type, so swapping them in bind's call
   * would compile and bind the wrong views.
   */
  public ItemSearchHdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull ShapeableImageView shapeableImage, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.linearLayout = linearLayout;
    this.shapeableImage = shapeableImage;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast may come before any id assignment because it cannot break. A root of another type
      // throws ClassCastException before any child is checked.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = 2131231347;
      // The lookup result is cast to the Material Components ShapeableImageView, so a plain
      // ImageView under this id throws ClassCastException here.
      ShapeableImageView shapeableImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImage == null) {
        break missingId;
      }

      id = 2131231355;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131232354;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131232362;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131232366;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ItemSearchHdBinding((LinearLayout) rootView, linearLayout, shapeableImage,
          image1, image2, textView1, textView2);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
