/*
 * Wraps the ac_delete_account layout, whose root is a CoordinatorLayout: inflate() builds it,
 * bind() finds six views beneath it by id, in order, and the constructor keeps them. If any view
 * is absent, a NullPointerException names the first missing id.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_delete_account layout; bind() finds each one, so no field is null.
 */
public final class AcDeleteAccountBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout, unlike the LinearLayout roots of the other bindings here; getRoot()
   * returns it with that type.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView b;

  /**
   * c is the only EditText; b and d to g are TextViews.
   */
  @NonNull
  public final EditText c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  public AcDeleteAccountBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView b, @NonNull EditText c, @NonNull TextView d, @NonNull TextView e,
      @NonNull TextView f, @NonNull TextView g) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate() returns the layout root, not the parent;
    // attaching happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every search, so on a break it names the view that failed; views are
      // checked in the order b to g.
      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      EditText c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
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

      // Runs once all six views are found; the cast throws ClassCastException if the root is not a
      // CoordinatorLayout.
      return new AcDeleteAccountBinding((CoordinatorLayout) rootView, b, c, d, e, f, g);
    }
    // Turns the int id into its resource name, so a missing e yields a message naming e.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
