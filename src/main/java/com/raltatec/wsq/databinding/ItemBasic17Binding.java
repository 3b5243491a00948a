/*
 * Gives typed access to the item_basic17 layout, a LinearLayout root that holds two EditTexts, tvM
 * and tvX. The inflate overloads build the tree and pass it to bind(). bind() checks tvM then tvX
 * and throws for the first one absent.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the item_basic17 layout; bind() finds each one, so no field is null.
 */
public final class ItemBasic17Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText tvM;

  @NonNull
  public final EditText tvX;

  public ItemBasic17Binding(@NonNull LinearLayout rootView, @NonNull EditText tvM, @NonNull EditText tvX) {
    this.rootView = rootView;
    this.tvM = tvM;
    this.tvX = tvX;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasic17Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasic17Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the view is attached by hand below, which throws if parent
    // is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_basic17, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasic17Binding bind(@NonNull View rootView) {
    // id is kept current so the failure path can name the missing view.
    int id;
    missingId: {
      id = R.id.tvM;
      EditText tvM = ViewBindings.findChildViewById(rootView, id);
      if (tvM == null) {
        break missingId;
      }

      // Despite the tv prefix, tvX is looked up as an EditText, like tvM. It is checked only after
      // tvM was found.
      id = R.id.tvX;
      EditText tvX = ViewBindings.findChildViewById(rootView, id);
      if (tvX == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ItemBasic17Binding((LinearLayout) rootView, tvM, tvX);
    }
    // Converts the ID into its package:id/entry form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
