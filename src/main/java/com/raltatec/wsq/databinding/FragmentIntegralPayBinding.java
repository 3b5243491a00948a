/*
 * Gives typed access to the fragment_integral_pay layout, a LinearLayout root that holds a
 * PageRefreshLayout (page) and a RecyclerView (rv). The inflate overloads create the tree and pass
 * it to bind(). bind() checks page first, then rv, and returns a wrapper only when both exist;
 * otherwise it throws and names the first ID it could not find.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.raltatec.wsq.R;

/**
 * Holds the views of the fragment_integral_pay layout; bind() finds each one, so no field is null.
 */
public final class FragmentIntegralPayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PageRefreshLayout page;

  @NonNull
  public final RecyclerView rv;

  public FragmentIntegralPayBinding(@NonNull LinearLayout rootView, @NonNull PageRefreshLayout page, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.page = page;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntegralPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root stands alone until someone adds
    // it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntegralPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; the view is attached by hand below. With
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_integral_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntegralPayBinding bind(@NonNull View rootView) {
    // id holds whichever ID is being looked up, so a break leaves it naming the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.page;
      PageRefreshLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      // page is checked first, so if both views are missing, only page is reported.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Both lookups succeeded here. The cast needs the root to be a LinearLayout.
      return new FragmentIntegralPayBinding((LinearLayout) rootView, page, rv);
    }
    // The resource name, in package:id/entry form, makes the missing view readable in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
