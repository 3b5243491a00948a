/*
 * Binds the frag_vip_year_1 layout: a LinearLayout root plus the view under id c and the ImageView
 * under id e. inflate() always ends in bind(), which finds c first and e second and throws naming
 * the first one absent.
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
 * Holds the views of the frag_vip_year_1 layout; bind() finds each one, so no field is null.
 */
public final class FragVipYear1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View c;

  @NonNull
  public final ImageView e;

  public FragVipYear1Binding(@NonNull LinearLayout rootView, @NonNull View c, @NonNull ImageView e) {
    this.rootView = rootView;
    this.c = c;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVipYear1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVipYear1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens by hand and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.frag_vip_year_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVipYear1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.c;
      // c is looked up as a plain View, so any view type with this id is accepted. The lookup of
      // e, by contrast, throws ClassCastException if its view is not an ImageView.
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      return new FragVipYear1Binding((LinearLayout) rootView, c, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
