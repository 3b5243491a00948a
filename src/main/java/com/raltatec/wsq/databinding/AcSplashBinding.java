/*
 * Binds an inflated splash layout that has no required child views, so the binding holds only its
 * ConstraintLayout root. inflate builds the tree from a literal layout ID and passes it to bind,
 * which checks it for null and wraps it.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AcSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public AcSplashBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the new root rather than parent.
    View root = inflater.inflate(2131427442, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSplashBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and be stored, since no child lookup touches
    // rootView. Instead, the exception names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
    return new AcSplashBinding((ConstraintLayout) rootView);
  }
}
