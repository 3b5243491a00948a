/*
 * Gives typed access to the views of the ac_help_center layout: a LinearLayout root, a back
 * ImageView and ten LinearLayouts named helpItem1 to helpItem10. Inflation goes through inflate,
 * which hands the new view to bind. bind resolves all eleven children by id and returns a binding
 * only when each one is found; otherwise it throws a NullPointerException naming the first missing
 * id. The fields are final and assigned once by the constructor, so a binding describes one fixed
 * view tree.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

public final class AcHelpCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout helpItem1;

  @NonNull
  public final LinearLayout helpItem2;

  @NonNull
  public final LinearLayout helpItem3;

  @NonNull
  public final LinearLayout helpItem4;

  @NonNull
  public final LinearLayout helpItem5;

  @NonNull
  public final LinearLayout helpItem6;

  @NonNull
  public final LinearLayout helpItem7;

  @NonNull
  public final LinearLayout helpItem8;

  @NonNull
  public final LinearLayout helpItem9;

  @NonNull
  public final LinearLayout helpItem10;

  /**
   * Takes the views as given with no checks; only bind verifies that none is null, so direct
   * callers must uphold that themselves.
   */
  public AcHelpCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull LinearLayout helpItem1, @NonNull LinearLayout helpItem2,
      @NonNull LinearLayout helpItem3, @NonNull LinearLayout helpItem4,
      @NonNull LinearLayout helpItem5, @NonNull LinearLayout helpItem6,
      @NonNull LinearLayout helpItem7, @NonNull LinearLayout helpItem8,
      @NonNull LinearLayout helpItem9, @NonNull LinearLayout helpItem10) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.helpItem1 = helpItem1;
    this.helpItem2 = helpItem2;
    this.helpItem3 = helpItem3;
    this.helpItem4 = helpItem4;
    this.helpItem5 = helpItem5;
    this.helpItem6 = helpItem6;
    this.helpItem7 = helpItem7;
    this.helpItem8 = helpItem8;
    this.helpItem9 = helpItem9;
    this.helpItem10 = helpItem10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is inflated detached and without parent-derived
   * layout params.
   */
  @NonNull
  public static AcHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, which makes inflate return the layout's root view even
    // when a parent is given; the parent is still used to build layout params.
    View root = inflater.inflate(R.layout.ac_help_center, parent, false);
    // A true flag with a null parent makes parent.addView throw NullPointerException, so a parent
    // is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when every lookup succeeds; the cast of rootView to LinearLayout throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static AcHelpCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run top to bottom and the first null breaks out, so with help_item_3 and help_item_7
    // both missing, only help_item_3 is reported.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.help_item_1;
      LinearLayout helpItem1 = ViewBindings.findChildViewById(rootView, id);
      if (helpItem1 == null) {
        break missingId;
      }

      id = R.id.help_item_2;
      LinearLayout helpItem2 = ViewBindings.findChildViewById(rootView, id);
      if (helpItem2 == null) {
        break missingId;
      }

      id = R.id.help_item_3;
      LinearLayout helpItem3 = ViewBindings.findChildViewById(rootView, id);
      if (helpItem3 == null) {
        break missingId;
      }

      id = R.id.help_item_4;
      LinearLayout helpItem4 = ViewBindings.findChildViewById(rootView, id);
      if (helpItem4 == null) {
        break missingId;
      }

      id = R.id.help_item_5;
      LinearLayout helpItem5 = ViewBindings.findChildViewById(rootView, id);
      if (helpItem5 == null) {
        break missingId;
      }

      id = R.id.help_item_6;
      LinearLayout helpItem6 = ViewBindings.findChildViewById(rootView, id);
      if (helpItem6 == null) {
        break missingId;
      }

      id = R.id.help_item_7;
      LinearLayout helpItem7 = ViewBindings.findChildViewById(rootView, id);
      if (helpItem7 == null) {
        break missingId;
      }

      id = R.id.help_item_8;
      LinearLayout helpItem8 = ViewBindings.findChildViewById(rootView, id);
      if (helpItem8 == null) {
        break missingId;
      }

      id = R.id.help_item_9;
      LinearLayout helpItem9 = ViewBindings.findChildViewById(rootView, id);
      if (helpItem9 == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout helpItem10 = ViewBindings.findChildViewById(rootView, id);
      if (helpItem10 == null) {
        break missingId;
      }

      return new AcHelpCenterBinding((LinearLayout) rootView, backIcon, helpItem1, helpItem2,
          helpItem3, helpItem4, helpItem5, helpItem6, helpItem7, helpItem8, helpItem9, helpItem10);
    }
    // The resource name, in package:type/entry form, turns the numeric id into readable text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
