/*
 * Wraps the search_shop_null layout, whose LinearLayout root is the only view the binding keeps;
 * inflate produces the view and bind wraps it.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltatec.wsq.R;

public final class SearchShopNullBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SearchShopNullBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchShopNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchShopNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_shop_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchShopNullBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this explicit check is what keeps a null root out of the
    // binding; the message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new SearchShopNullBinding((LinearLayout) rootView);
  }
}
