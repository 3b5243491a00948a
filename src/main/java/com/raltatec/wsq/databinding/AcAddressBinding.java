/*
 * Binds the ac_address layout to a holder whose LinearLayout root contains seven required
 * children: selectAddress is found as an EditText and the other six as TextViews. inflate()
 * creates the tree and hands its root to bind(), which resolves each child by id and builds the
 * holder only when all seven exist. The fields are final, so each holder keeps the same view
 * objects for its whole life.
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
 * Holds the views of the ac_address layout; bind() finds each one, so no field is null.
 */
public final class AcAddressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView edDetailedAddress;

  @NonNull
  public final TextView edName;

  @NonNull
  public final TextView edPhone;

  /**
   * The lookup for this id in bind() is typed as EditText, so the layout element must be an
   * EditText or a subclass; a different view class there makes bind() fail with ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final EditText selectAddress;

  @NonNull
  public final TextView tvAddress;

  public AcAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull TextView btnSave, @NonNull TextView edDetailedAddress,
      @NonNull TextView edName, @NonNull TextView edPhone,
      @NonNull EditText selectAddress, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.back = back;
    this.btnSave = btnSave;
    this.edDetailedAddress = edDetailedAddress;
    this.edName = edName;
    this.edPhone = edPhone;
    this.selectAddress = selectAddress;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent afterwards so the returned view is the layout root;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.ac_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcAddressBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path after the block always knows which
    // view was missing. A successful run returns from inside the block and never reaches that
    // path.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edDetailedAddress;
      TextView edDetailedAddress = ViewBindings.findChildViewById(rootView, id);
      if (edDetailedAddress == null) {
        break missingId;
      }

      id = R.id.edName;
      TextView edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.edPhone;
      TextView edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.selectAddress;
      EditText selectAddress = ViewBindings.findChildViewById(rootView, id);
      if (selectAddress == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      return new AcAddressBinding((LinearLayout) rootView, back, btnSave, edDetailedAddress, edName, edPhone,
          selectAddress, tvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
