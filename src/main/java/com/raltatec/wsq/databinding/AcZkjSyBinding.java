/*
 * Binds the ac_zkj_sy layout. inflate() inflates it and passes the root to bind(), which finds the
 * back, name and time TextViews and the rv RecyclerView, then stores them with the root
 * LinearLayout. An instance exists only when all four views are found, and its fields never
 * change.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_zkj_sy layout; bind() finds each one, so no field is null.
 */
public final class AcZkjSyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView time;

  /**
   * Stores the references unchecked; bind() is the path that makes sure each one was found.
   */
  public AcZkjSyBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull TextView name, @NonNull RecyclerView rv,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.back = back;
    this.name = name;
    this.rv = rv;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcZkjSyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcZkjSyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so parent only shapes the layout params. The addView below attaches the
    // view and needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_zkj_sy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcZkjSyBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup. If name is missing, the break skips the rv and time
    // lookups and the message names R.id.name.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new AcZkjSyBinding((LinearLayout) rootView, back, name, rv, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
