/*
 * Binds an authentication type item whose root is a LinearLayout holding one EditText, two child
 * row layouts and four TextViews. inflate builds the view tree from the layout resource and passes
 * it to bind. bind resolves the children in a fixed order, throws on the first missing one, and
 * otherwise returns an immutable holder. row1Layout is the root itself, not a child.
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
 * 认证-类型
 */
public final class ItemAuthenticationTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  /**
   * Same object as rootView. bind casts the root, so this field can never be reported missing.
   */
  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final LinearLayout row3Layout;

  public ItemAuthenticationTypeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText nameInput, @NonNull LinearLayout row1Layout,
      @NonNull LinearLayout row2Layout, @NonNull LinearLayout row3Layout,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthenticationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthenticationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params. Passing true needs a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(2131427575, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthenticationTypeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view in id.
    int id;
    // Lookups run in the order written, and each sets id first, so a break reports the earliest
    // absent child. For example, if nameInput and row2Layout are found but row3Layout is not, the
    // message names 2131231568.
    missingId: {
      // This literal is the id that ItemAuthenticationAgricultureBinding uses for codeInput, and
      // ItemAuthenticationMedicineBinding uses for its row layouts the same two ids as here.
      id = 2131231045;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout. This
      // happens after nameInput is checked but before the row lookups.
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

      id = 2131232196;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131232198;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131232367;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131232368;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      // row1Layout fills both the rootView and the row1Layout parameters. Labels follow the
      // constructor order, which matches the lookup order here.
      return new ItemAuthenticationTypeBinding(row1Layout, nameInput, row1Layout,
          row2Layout, row3Layout, label1, label2, label3, label4);
    }
    // Reached only through a break, so id names the first missing child. Its resource name makes
    // the NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
