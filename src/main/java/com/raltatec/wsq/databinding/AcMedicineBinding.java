/*
 * Wraps the ac_medicine layout: a LinearLayout root with btnBack, btnSubmit and an rv
 * RecyclerView. inflate builds the tree, and bind finds the three children in that order. bind
 * throws a NullPointerException with the first absent id, so a binding is only built when all
 * three exist.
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
 * Holds the views of the ac_medicine layout; bind() finds each one, so no field is null.
 */
public final class AcMedicineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RecyclerView rv;

  /**
   * Public constructor that stores the views as given, without any check.
   */
  public AcMedicineBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView btnSubmit, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcMedicineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMedicineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false, then adding below on request, adds the root at most once; a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_medicine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcMedicineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.rv;
      // A view under rv of another type fails here with a ClassCastException rather than the
      // missing-view error.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new AcMedicineBinding((LinearLayout) rootView, btnBack, btnSubmit, rv);
    }
    // Reached only after a break. For example, with btnBack found and btnSubmit absent, id holds
    // btnSubmit and rv was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
