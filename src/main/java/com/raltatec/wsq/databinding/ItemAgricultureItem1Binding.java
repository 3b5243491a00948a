/*
 * Binds a layout whose LinearLayout root holds one TextView, and exposes that root under two
 * fields, rootLayout and innerLayout. inflate builds the tree and calls bind, which takes the root
 * itself as the inner layout and looks up only the text view by id. A missing text view ends in a
 * NullPointerException naming its resource.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAgricultureItem1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final TextView textView;

  public ItemAgricultureItem1Binding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout innerLayout, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.innerLayout = innerLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAgricultureItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgricultureItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done separately so that parent only supplies layout params during inflation;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131427571, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgricultureItem1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The inner layout is the root itself rather than a child: findChildViewById searches only
      // below rootView and could not return it, so the root is cast directly, leaving rootLayout
      // and innerLayout the same object.
      LinearLayout innerLayout = (LinearLayout) rootView;

      id = 2131232194;
      // This is the only lookup that can fail, so a thrown exception here always names id
      // 2131232194.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemAgricultureItem1Binding((LinearLayout) rootView, innerLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
