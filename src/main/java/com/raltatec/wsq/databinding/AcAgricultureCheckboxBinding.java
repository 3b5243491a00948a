/*
 * Holds the ac_agriculture_checkbox layout as a LinearLayout root with an ImageView, two TextViews
 * and a RecyclerView. inflate() creates the tree, bind() looks each child up by id, and the
 * constructor stores them in fields that follow the lookup order.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_agriculture_checkbox layout; bind() finds each one, so no field is null.
 */
public final class AcAgricultureCheckboxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView btnConfirm;

  public AcAgricultureCheckboxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull RecyclerView rv, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.rv = rv;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcAgricultureCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root comes back detached and LayoutInflater ignores its layout_*
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcAgricultureCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_agriculture_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcAgricultureCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block instead of returning null, so callers get
    // either a complete holder or an exception; id keeps the last id tried for the message.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new AcAgricultureCheckboxBinding((LinearLayout) rootView, ivBack, tvTitle, rv, btnConfirm);
    }
    // For example, if ivBack and tvTitle are found but rv is not, id equals R.id.rv here and the
    // message ends with rv's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
