/*
 * Binds the frag_vip_year_3 layout, a LinearLayout root holding a TextView under id c. bind() is
 * the only path that builds an instance: inflate() reaches it after inflating, and callers with an
 * existing root call it directly.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the frag_vip_year_3 layout; bind() finds each one, so no field is null.
 */
public final class FragVipYear3Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView c;

  public FragVipYear3Binding(@NonNull LinearLayout rootView, @NonNull TextView c) {
    this.rootView = rootView;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVipYear3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVipYear3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only provides layout params. A true attachToParent
    // therefore requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.frag_vip_year_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVipYear3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.c;
      // A view with id c that is not a TextView makes this assignment throw ClassCastException; a
      // missing one breaks to the NullPointerException below.
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      return new FragVipYear3Binding((LinearLayout) rootView, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
