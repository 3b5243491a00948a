/*
 * Wraps the frag_my_dynamic layout, whose binding holds only its LinearLayout root, so bind()
 * checks for null and casts instead of looking up any child ids.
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
 * Holds the views of the frag_my_dynamic layout; bind() finds each one, so no field is null.
 */
public final class FragMyDynamicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragMyDynamicBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMyDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMyDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_my_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMyDynamicBinding bind(@NonNull View rootView) {
    // With no child lookups nothing else would touch rootView, and casting null succeeds in Java,
    // so this check is what keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the given view is not a LinearLayout.
    return new FragMyDynamicBinding((LinearLayout) rootView);
  }
}
