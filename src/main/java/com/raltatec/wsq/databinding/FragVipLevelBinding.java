/*
 * Binds the frag_vip_level layout, which exposes only its LinearLayout root; no child view is
 * looked up.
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

/**
 * Holds the views of the frag_vip_level layout; bind() finds each one, so no field is null.
 */
public final class FragVipLevelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragVipLevelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVipLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVipLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.frag_vip_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVipLevelBinding bind(@NonNull View rootView) {
    // With no children to find, bind() only guards against a null root, throwing
    // NullPointerException with the message rootView. It then casts, which throws
    // ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragVipLevelBinding((LinearLayout) rootView);
  }
}
