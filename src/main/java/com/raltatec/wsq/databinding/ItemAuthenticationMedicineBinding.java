/*
 * Binds a medicine authentication item whose root is a LinearLayout holding one EditText, two
 * child row layouts and three TextViews. inflate builds the view tree from the layout resource and
 * delegates to bind. bind resolves the children in a fixed order, reports the id of the first one
 * missing, and otherwise builds an immutable holder. row1Layout is the root itself rather than a
 * looked-up child.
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

/**
 * 认证-药品
 */
public final class ItemAuthenticationMedicineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  /**
   * Same object as rootView, so it is never null-checked or reported as missing.
   */
  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final LinearLayout row3Layout;

  @NonNull
  public final TextView valueText1;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText3;

  public ItemAuthenticationMedicineBinding(@NonNull LinearLayout rootView,
      @NonNull EditText nameInput, @NonNull LinearLayout row1Layout,
      @NonNull LinearLayout row2Layout, @NonNull LinearLayout row3Layout,
      @NonNull TextView valueText1, @NonNull TextView valueText2, @NonNull TextView valueText3) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthenticationMedicineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthenticationMedicineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params. A true flag needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(2131427574, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthenticationMedicineBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view in id.
    int id;
    // A break keeps id at the first absent child. For example, with nameInput present and
    // row2Layout absent, the exception names 2131231567.
    missingId: {
      // The same literal serves as the nameInput id in ItemAuthenticationAgricultureBinding, so
      // both bindings look for children with the same resource id.
      id = 2131231044;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the inflated root is not a LinearLayout.
      // This happens after nameInput has been checked.
      LinearLayout row1Layout = (LinearLayout) rootView;

      id = 2131231567;
      LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = 2131231568;
      LinearLayout row3Layout = ViewBindings.findChildViewById(rootView, id);
      if (row3Layout == null) {
        break missingId;
      }

      id = 2131232198;
      TextView valueText1 = ViewBindings.findChildViewById(rootView, id);
      if (valueText1 == null) {
        break missingId;
      }

      id = 2131232367;
      TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      id = 2131232368;
      TextView valueText3 = ViewBindings.findChildViewById(rootView, id);
      if (valueText3 == null) {
        break missingId;
      }

      // row1Layout is passed twice, as rootView and as row1Layout, because both are the root. The
      // argument order follows the constructor, not the field list.
      return new ItemAuthenticationMedicineBinding(row1Layout, nameInput, row1Layout,
          row2Layout, row3Layout, valueText1, valueText2, valueText3);
    }
    // Reached only through a break, so id is the first child whose lookup returned null. Its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
