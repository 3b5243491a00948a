/*
 * Wraps the ac_exchange_record layout: bind() finds two TextViews, a PageRefreshLayout from the
 * BRV library and a RecyclerView below a LinearLayout root, in that order. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_exchange_record layout; bind() finds each one, so no field is null.
 */
public final class AcExchangeRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  /**
   * d is typed as the library's PageRefreshLayout, so the layout must declare that class under
   * this id; a view of another type fails with ClassCastException in bind().
   */
  @NonNull
  public final PageRefreshLayout d;

  /**
   * e is a RecyclerView, and this class gives it no adapter.
   */
  @NonNull
  public final RecyclerView e;

  public AcExchangeRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull TextView c, @NonNull PageRefreshLayout d,
      @NonNull RecyclerView e) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcExchangeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so inflate() returns the layout root; addView then attaches it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ac_exchange_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcExchangeRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // Searched after b and c, so if either of those is also missing the message names it
      // instead.
      id = R.id.d;
      PageRefreshLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // All four views were found; the root must be a LinearLayout for this cast to succeed.
      return new AcExchangeRecordBinding((LinearLayout) rootView, b, c, d, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
