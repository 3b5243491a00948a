/*
 * Gives typed access to the item_basic13 layout, a LinearLayout root that holds one EditText with
 * ID ed. The inflate overloads create the tree and hand it to bind(). bind() returns the wrapper
 * only when ed is present and throws otherwise.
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
 * Holds the views of the item_basic13 layout; bind() finds each one, so no field is null.
 */
public final class ItemBasic13Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText ed;

  public ItemBasic13Binding(@NonNull LinearLayout rootView, @NonNull EditText ed) {
    this.rootView = rootView;
    this.ed = ed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasic13Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasic13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches below. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.item_basic13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasic13Binding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so the code after the labeled block knows which view to
    // report.
    int id;
    missingId: {
      id = R.id.ed;
      EditText ed = ViewBindings.findChildViewById(rootView, id);
      if (ed == null) {
        break missingId;
      }

      // Reached only when ed was found. The cast requires the root to be a LinearLayout.
      return new ItemBasic13Binding((LinearLayout) rootView, ed);
    }
    // For a missing ed, the message carries the full package:id/ed name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
