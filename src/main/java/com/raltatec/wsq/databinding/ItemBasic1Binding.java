/*
 * Gives typed access to the item_basic1 layout, a LinearLayout root that holds four ImageViews:
 * boyImage, boyOption, girlImage and girlOption. Both inflate overloads create the tree and pass
 * it to bind(). bind() looks up the four IDs in that fixed order and builds the wrapper only once
 * every one is found. The first ID that is missing ends the search and is named in a
 * NullPointerException.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the item_basic1 layout; bind() finds each one, so no field is null.
 */
public final class ItemBasic1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView boyImage;

  @NonNull
  public final ImageView boyOption;

  @NonNull
  public final ImageView girlImage;

  @NonNull
  public final ImageView girlOption;

  public ItemBasic1Binding(@NonNull LinearLayout rootView, @NonNull ImageView boyImage, @NonNull ImageView boyOption, @NonNull ImageView girlImage,
      @NonNull ImageView girlOption) {
    this.rootView = rootView;
    this.boyImage = boyImage;
    this.boyOption = boyOption;
    this.girlImage = girlImage;
    this.girlOption = girlOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasic1Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasic1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the layout params. With attachToParent true
    // and a null parent, addView throws.
    View root = inflater.inflate(R.layout.item_basic1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasic1Binding bind(@NonNull View rootView) {
    // id is reassigned before each of the four lookups, so at the break it holds the first ID that
    // was not found.
    int id;
    missingId: {
      // Order matters for the error. For example, if boyOption and girlImage are both absent, only
      // boyOption is reported, because the block stops at the first failure.
      id = R.id.boyImage;
      ImageView boyImage = ViewBindings.findChildViewById(rootView, id);
      if (boyImage == null) {
        break missingId;
      }

      id = R.id.boyOption;
      ImageView boyOption = ViewBindings.findChildViewById(rootView, id);
      if (boyOption == null) {
        break missingId;
      }

      id = R.id.girlImage;
      ImageView girlImage = ViewBindings.findChildViewById(rootView, id);
      if (girlImage == null) {
        break missingId;
      }

      id = R.id.girlOption;
      ImageView girlOption = ViewBindings.findChildViewById(rootView, id);
      if (girlOption == null) {
        break missingId;
      }

      // All four views were found. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ItemBasic1Binding((LinearLayout) rootView, boyImage, boyOption, girlImage, girlOption);
    }
    // The package:id/entry resource name makes the missing view readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
