/*
 * Turns the dialog_share1 layout into a typed holder of its root LinearLayout, four LinearLayout
 * rows, a cancel TextView and a background ImageView. Both inflate overloads delegate to bind,
 * which resolves the six ids in a fixed order. bind throws NullPointerException naming the first
 * id that is absent, so every public field of a returned holder is populated.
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
 * Holds the views of the dialog_share1 layout; bind() finds each one, so no field is null.
 */
public final class DialogShare1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llWb;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ImageView viewBg;

  /**
   * llMore, llQq, llWb and llWx share one type, so argument order alone decides which row each
   * field refers to.
   */
  public DialogShare1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMore, @NonNull LinearLayout llQq, @NonNull LinearLayout llWb,
      @NonNull LinearLayout llWx, @NonNull TextView tvCancel, @NonNull ImageView viewBg) {
    this.rootView = rootView;
    this.llMore = llMore;
    this.llQq = llQq;
    this.llWb = llWb;
    this.llWx = llWx;
    this.tvCancel = tvCancel;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShare1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes have no parent to apply to until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShare1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens only through the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShare1Binding bind(@NonNull View rootView) {
    // Lookups run llMore, llQq, llWb, llWx, tvCancel and then viewBg, and id always holds the one
    // most recently tried.
    int id;
    missingId: {
      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.llQq;
      LinearLayout llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.llWb;
      LinearLayout llWb = ViewBindings.findChildViewById(rootView, id);
      if (llWb == null) {
        break missingId;
      }

      id = R.id.llWx;
      LinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.viewBg;
      // A view with this id that is not an ImageView makes the assignment throw ClassCastException
      // instead of taking the missing-id path.
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogShare1Binding((LinearLayout) rootView, llMore, llQq, llWb, llWx, tvCancel, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
