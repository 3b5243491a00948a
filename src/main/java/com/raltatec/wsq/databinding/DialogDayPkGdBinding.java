/*
 * Binds the four child views of the dialog_day_pk_gd layout, one EditText and three TextViews, and
 * exposes the LinearLayout root through getRoot. bind throws NullPointerException, naming the id,
 * when the view tree lacks any of the four ids.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the dialog_day_pk_gd layout; bind() finds each one, so no field is null.
 */
public final class DialogDayPkGdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only EditText here. Its declared type means the view with id c must be an EditText or a
   * subclass, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  public DialogDayPkGdBinding(@NonNull LinearLayout rootView, @NonNull EditText c, @NonNull TextView d, @NonNull TextView e, @NonNull TextView f) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayPkGdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDayPkGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the root itself comes back. attachToParent true then
    // adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_day_pk_gd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayPkGdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Reached once c, d, e and f are all found; the root is cast to LinearLayout without a
      // check.
      return new DialogDayPkGdBinding((LinearLayout) rootView, c, d, e, f);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
