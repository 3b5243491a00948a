/*
 * Binds the ac_nearby layout: a LinearLayout root with six required children, namely address,
 * back, locationIcon, locationSettings, recyclerView and relocate. inflate builds the tree and
 * delegates to bind. bind looks each child up in that order and either returns a complete binding
 * or throws on the first missing id.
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
 * Holds the views of the ac_nearby layout; bind() finds each one, so no field is null.
 */
public final class AcNearbyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * address and back are both TextViews and sit next to each other in the constructor. They are
   * easy to swap by mistake, and the compiler would not catch it.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationSettings;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * relocate is a LinearLayout, so bind needs that exact class for this id in the layout.
   */
  @NonNull
  public final LinearLayout relocate;

  /**
   * Performs no checks and simply stores the arguments. Instances from bind are the ones known to
   * have every field filled.
   */
  public AcNearbyBinding(@NonNull LinearLayout rootView, @NonNull TextView address, @NonNull TextView back, @NonNull ImageView locationIcon,
      @NonNull TextView locationSettings, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout relocate) {
    this.rootView = rootView;
    this.address = address;
    this.back = back;
    this.locationIcon = locationIcon;
    this.locationSettings = locationSettings;
    this.recyclerView = recyclerView;
    this.relocate = relocate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when a parent is given. The parent is used only for the root's
    // LayoutParams, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.ac_nearby, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNearbyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. A break out of this block carries the missing id down to
    // the error message.
    missingId: {
      id = R.id.address;
      // A view with this id but not a TextView causes ClassCastException at this assignment rather
      // than a missing-view error.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationSettings;
      TextView locationSettings = ViewBindings.findChildViewById(rootView, id);
      if (locationSettings == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relocate;
      LinearLayout relocate = ViewBindings.findChildViewById(rootView, id);
      if (relocate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all six lookups pass. A wrong root class
      // surfaces here as ClassCastException.
      return new AcNearbyBinding((LinearLayout) rootView, address, back, locationIcon, locationSettings, recyclerView,
          relocate);
    }
    // For example, a missing relocate makes the message end in <package>:id/relocate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
