/*
 * Gives typed access to the seventeen TextViews of the ac_signin layout under a LinearLayout root.
 * inflate() inflates the layout, can attach it to a parent, and then delegates to bind(). bind()
 * fetches the views one by one in a fixed order and stops at the first id it cannot find, throwing
 * an exception that names that id. The numbered fields are separate references with no array
 * behind them, so code that walks them by index must name each field itself.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_signin layout; bind() finds each one, so no field is null.
 */
public final class AcSigninBinding implements ViewBinding {
  /**
   * bind() casts its argument to LinearLayout to fill this field, so the layout's root element
   * must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnSign;

  /**
   * tv1 to tv7 are seven independent fields, each found by its own id; nothing ties them into a
   * sequence apart from their names.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  /**
   * tvDay1 to tvDay7 are likewise seven separate lookups, kept apart from tv1 to tv7; each must
   * exist in the layout or bind() throws.
   */
  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvDay4;

  @NonNull
  public final TextView tvDay5;

  @NonNull
  public final TextView tvDay6;

  @NonNull
  public final TextView tvDay7;

  /**
   * Looked up last in bind(), so its absence is reported only when every earlier view is present.
   */
  @NonNull
  public final TextView tvTotalDays;

  /**
   * All parameters after rootView are TextViews, so the compiler cannot catch a wrong order; two
   * of them swapped would bind the wrong view with no error.
   */
  public AcSigninBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView btnSign, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tv7,
      @NonNull TextView tvDay1, @NonNull TextView tvDay2, @NonNull TextView tvDay3,
      @NonNull TextView tvDay4, @NonNull TextView tvDay5, @NonNull TextView tvDay6,
      @NonNull TextView tvDay7, @NonNull TextView tvTotalDays) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSign = btnSign;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDay3 = tvDay3;
    this.tvDay4 = tvDay4;
    this.tvDay5 = tvDay5;
    this.tvDay6 = tvDay6;
    this.tvDay7 = tvDay7;
    this.tvTotalDays = tvTotalDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSigninBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays unattached and gets no layout params from a parent until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the layout's own root, which is what bind()
    // needs; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.ac_signin, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSigninBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the code after this block with id unchanged, so the exception
    // names the view that was just searched for.
    missingId: {
      id = R.id.btnBack;
      // The search covers views under rootView, and the result is cast to TextView at this
      // assignment, so a view of another class under this id throws ClassCastException.
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSign;
      TextView btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tvDay1;
      TextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tvDay2;
      TextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }

      id = R.id.tvDay3;
      TextView tvDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay3 == null) {
        break missingId;
      }

      id = R.id.tvDay4;
      TextView tvDay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay4 == null) {
        break missingId;
      }

      id = R.id.tvDay5;
      TextView tvDay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay5 == null) {
        break missingId;
      }

      id = R.id.tvDay6;
      TextView tvDay6 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay6 == null) {
        break missingId;
      }

      id = R.id.tvDay7;
      TextView tvDay7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay7 == null) {
        break missingId;
      }

      id = R.id.tvTotalDays;
      TextView tvTotalDays = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDays == null) {
        break missingId;
      }

      // The argument order here must mirror the constructor; moving one name would compile and
      // store the wrong view in a field.
      return new AcSigninBinding((LinearLayout) rootView, btnBack, btnSign, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tvDay1,
          tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7, tvTotalDays);
    }
    // Example: if btnBack, btnSign and tv1 to tv4 are found but tv5 is not, id is R.id.tv5 after
    // the break, and the message ends with id/tv5 even if tvDay3 is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
