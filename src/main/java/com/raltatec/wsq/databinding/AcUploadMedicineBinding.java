/*
 * Collects the views of the ac_upload_medicine layout under a root LinearLayout: two EditTexts, a
 * back icon, contact-time texts, a RecyclerView, a link text and a submit text. inflate creates
 * the tree, and bind resolves eight child ids in a fixed order. A binding either holds every view
 * or is never made, and an exception names the first missing id.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Holds the views of the ac_upload_medicine layout; bind() finds each one, so no field is null.
 */
public final class AcUploadMedicineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * etAttestationText and etCompanyTel are EditText, so their ids must point to EditText views or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText etAttestationText;

  @NonNull
  public final EditText etCompanyTel;

  @NonNull
  public final ImageView ivBack;

  /**
   * Despite its ll prefix this field is a TextView, and bind looks it up with that type.
   */
  @NonNull
  public final TextView llContactTime;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvContactTime;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Assigns fields straight from arguments; the non-null guarantee holds only for instances made
   * through bind.
   */
  public AcUploadMedicineBinding(@NonNull LinearLayout rootView, @NonNull EditText etAttestationText, @NonNull EditText etCompanyTel,
      @NonNull ImageView ivBack, @NonNull TextView llContactTime,
      @NonNull RecyclerView rv, @NonNull TextView tvContactTime, @NonNull TextView tvLink,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etAttestationText = etAttestationText;
    this.etCompanyTel = etCompanyTel;
    this.ivBack = ivBack;
    this.llContactTime = llContactTime;
    this.rv = rv;
    this.tvContactTime = tvContactTime;
    this.tvLink = tvLink;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcUploadMedicineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcUploadMedicineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToRoot is false; parent only
    // supplies layout params when non-null.
    View root = inflater.inflate(R.layout.ac_upload_medicine, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcUploadMedicineBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the one that failed: a
    // layout with all views except tvLink reports tvLink.
    missingId: {
      id = R.id.etAttestationText;
      EditText etAttestationText = ViewBindings.findChildViewById(rootView, id);
      if (etAttestationText == null) {
        break missingId;
      }

      id = R.id.etCompanyTel;
      EditText etCompanyTel = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyTel == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llContactTime;
      TextView llContactTime = ViewBindings.findChildViewById(rootView, id);
      if (llContactTime == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvContactTime;
      TextView tvContactTime = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTime == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // All eight lookups have succeeded here; the root must also be a LinearLayout for the cast
      // to pass.
      return new AcUploadMedicineBinding((LinearLayout) rootView, etAttestationText, etCompanyTel, ivBack, llContactTime, rv,
          tvContactTime, tvLink, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
