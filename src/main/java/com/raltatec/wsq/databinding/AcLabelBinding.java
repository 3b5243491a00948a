/*
 * Wraps the ac_label layout: a LinearLayout root with back, rv, tvNext and tvTitle. inflate
 * creates the tree and bind finds the four children in that order. Any gap ends in a
 * NullPointerException naming the first missing id, so a finished binding always has all four.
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
 * Holds the views of the ac_label layout; bind() finds each one, so no field is null.
 */
public final class AcLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * Builds a binding from views that were already found, without checking them; only bind
   * guarantees they belong to one tree.
   */
  public AcLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull RecyclerView rv,
      @NonNull TextView tvNext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.rv = rv;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attach stays false here, and the add
    // below runs only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ac_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rv;
      // A view under rv that is not a RecyclerView fails here with a ClassCastException, not with
      // the missing-view error.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AcLabelBinding((LinearLayout) rootView, back, rv, tvNext, tvTitle);
    }
    // Reached only by a break, when id holds the first absent view, e.g. tvNext when back and rv
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
