/*
 * Builds a typed holder for the ac_add_community layout: a LinearLayout root with four TextViews
 * and one ImageView found by id. inflate() creates the tree and defers to bind(), which can also
 * be called on its own for a view tree the caller already inflated.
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
 * Holds the views of the ac_add_community layout; bind() finds each one, so no field is null.
 */
public final class AcAddCommunityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  public AcAddCommunityBinding(@NonNull LinearLayout rootView, @NonNull TextView c, @NonNull ImageView d, @NonNull TextView f, @NonNull TextView g,
      @NonNull TextView h) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcAddCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcAddCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation instead of being forwarded, because LayoutInflater
    // returns the parent when told to attach, and bind() must receive the layout's own root.
    View root = inflater.inflate(R.layout.ac_add_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcAddCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fixed order c, d, f, g, h and stop at the first miss, so only one missing
    // view is ever reported even if several are absent.
    missingId: {
      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      return new AcAddCommunityBinding((LinearLayout) rootView, c, d, f, g, h);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which keeps the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
