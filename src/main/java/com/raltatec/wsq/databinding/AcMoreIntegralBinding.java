/*
 * Gives typed access to the ac_more_integral view tree. It holds seven ConstraintLayouts cl1–cl7,
 * seven ImageViews img1–img7 and seven TextViews tv1–tv7, plus ivBack, ivSignIn, ll, rv,
 * tvContinue, tvIntegral and tvSignDays. Both inflate overloads funnel into bind. bind resolves
 * twenty-eight child ids in a fixed order and builds the object only once every lookup has
 * succeeded. A layout edit that drops or renames one of these ids therefore fails when bind runs,
 * not when the field is later used.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_more_integral layout; bind() finds each one, so no field is null.
 */
public final class AcMoreIntegralBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * cl1 to cl7 are looked up first and in numeric order. When several are missing, the
   * lowest-numbered one is the one reported.
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout cl4;

  @NonNull
  public final ConstraintLayout cl5;

  @NonNull
  public final ConstraintLayout cl6;

  @NonNull
  public final ConstraintLayout cl7;

  /**
   * bind only checks that each imgN id exists somewhere under the root. It does not check that
   * imgN sits inside clN or next to tvN.
   */
  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView img6;

  @NonNull
  public final ImageView img7;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSignIn;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView rv;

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

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvSignDays;

  /**
   * Assigns the arguments to the fields without checking them. Many neighbouring parameters share
   * a type, so the order here must match the order bind passes them in. A swapped pair would still
   * compile and would silently bind the wrong view.
   */
  public AcMoreIntegralBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2,
      @NonNull ConstraintLayout cl3, @NonNull ConstraintLayout cl4,
      @NonNull ConstraintLayout cl5, @NonNull ConstraintLayout cl6,
      @NonNull ConstraintLayout cl7, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView img4, @NonNull ImageView img5,
      @NonNull ImageView img6, @NonNull ImageView img7, @NonNull ImageView ivBack,
      @NonNull ImageView ivSignIn, @NonNull LinearLayout ll, @NonNull RecyclerView rv,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tv7, @NonNull TextView tvContinue, @NonNull TextView tvIntegral,
      @NonNull TextView tvSignDays) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.cl4 = cl4;
    this.cl5 = cl5;
    this.cl6 = cl6;
    this.cl7 = cl7;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.img7 = img7;
    this.ivBack = ivBack;
    this.ivSignIn = ivSignIn;
    this.ll = ll;
    this.rv = rv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tvContinue = tvContinue;
    this.tvIntegral = tvIntegral;
    this.tvSignDays = tvSignDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, typed more narrowly than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static AcMoreIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which gives a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMoreIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach set to false still lets it build LayoutParams for
    // the root from that parent. The actual attach is done below, and only when asked.
    View root = inflater.inflate(R.layout.ac_more_integral, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcMoreIntegralBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, so after a break it still holds the id that was not found.
    int id;
    // A failed lookup breaks out of this block instead of returning. That skips the constructor
    // call and falls through to the throw after the block.
    missingId: {
      id = R.id.cl1;
      // findChildViewById is generic, so the result is cast at this assignment. A view with this
      // id but of another class fails here with ClassCastException, not with the missing-view
      // message.
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl3;
      ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, id);
      if (cl3 == null) {
        break missingId;
      }

      id = R.id.cl4;
      ConstraintLayout cl4 = ViewBindings.findChildViewById(rootView, id);
      if (cl4 == null) {
        break missingId;
      }

      id = R.id.cl5;
      ConstraintLayout cl5 = ViewBindings.findChildViewById(rootView, id);
      if (cl5 == null) {
        break missingId;
      }

      id = R.id.cl6;
      ConstraintLayout cl6 = ViewBindings.findChildViewById(rootView, id);
      if (cl6 == null) {
        break missingId;
      }

      id = R.id.cl7;
      ConstraintLayout cl7 = ViewBindings.findChildViewById(rootView, id);
      if (cl7 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img6;
      ImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.img7;
      ImageView img7 = ViewBindings.findChildViewById(rootView, id);
      if (img7 == null) {
        break missingId;
      }

      // ivBack and ivSignIn come after the numbered groups. For example, if img4 and ivSignIn were
      // both absent, bind would stop at R.id.img4 and report only that id.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSignIn;
      ImageView ivSignIn = ViewBindings.findChildViewById(rootView, id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // tv1 to tv7 follow ll and rv. A missing tv id is reported only after every cl, img, iv, ll
      // and rv lookup has passed.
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

      // tvContinue, tvIntegral and tvSignDays are the last three lookups. Reaching the return
      // below means all twenty-eight children were found.
      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvSignDays;
      TextView tvSignDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDays == null) {
        break missingId;
      }

      // The root's class is checked only here, after all children are found. A root of the wrong
      // type therefore shows up as ClassCastException rather than the missing-view message.
      return new AcMoreIntegralBinding((LinearLayout) rootView, cl1, cl2, cl3, cl4, cl5, cl6, cl7, img1, img2, img3, img4, img5,
          img6, img7, ivBack, ivSignIn, ll, rv, tv1, tv2, tv3, tv4, tv5, tv6, tv7,
          tvContinue, tvIntegral, tvSignDays);
    }
    // getResourceName turns the numeric id into package:type/entry form. A missing rv, for
    // example, yields "Missing required view with ID: <package>:id/rv".
    String missingId = rootView.getResources().getResourceName(id);
    // This exception propagates out of bind and both inflate overloads. No partly filled binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
