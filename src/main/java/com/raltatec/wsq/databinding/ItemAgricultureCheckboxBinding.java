/*
 * Binds a ConstraintLayout root holding an EditText, an ImageView and a TextView. inflate builds
 * the tree and calls bind, which finds the three children in that order and returns a binding only
 * when all exist. Otherwise it throws a NullPointerException naming the first absent view. The
 * editText field gives callers direct access to the input field without any further lookup.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAgricultureCheckboxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  public ItemAgricultureCheckboxBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EditText editText, @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.editText = editText;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAgricultureCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgricultureCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params during inflation; adding happens in the
    // next step and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(2131427569, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgricultureCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The EditText is looked up first; if it is missing, id stays 2131231043 and neither the image
    // nor the text view is searched.
    missingId: {
      id = 2131231043;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131231354;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131232315;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast only happens after all three lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemAgricultureCheckboxBinding((ConstraintLayout) rootView, editText, imageView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
