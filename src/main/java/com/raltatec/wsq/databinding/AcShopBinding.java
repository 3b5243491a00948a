/*
 * Exposes the views of the ac_shop layout as one object. inflate() inflates the layout, can add it
 * to a parent and passes the root to bind(). bind() fetches twelve views by id, checks each for
 * null before moving on, and builds the binding only when all twelve are present. On the first gap
 * it throws, naming the missing id, so callers never receive a binding with a null field.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_shop layout; bind() finds each one, so no field is null.
 */
public final class AcShopBinding implements ViewBinding {
  /**
   * The same view that was given to bind(), cast to LinearLayout; a different root element type
   * throws ClassCastException during bind().
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView dayTask;

  @NonNull
  public final TextView exchangeRecord;

  @NonNull
  public final LinearLayout goodsList;

  @NonNull
  public final TextView integralDetails;

  /**
   * Declared as plain View, so any widget class under this id passes bind(), and callers get only
   * the View API unless they cast.
   */
  @NonNull
  public final View lineSearch;

  /**
   * Like lineSearch, this is plain View, so the layout may change this element's class without a
   * change here.
   */
  @NonNull
  public final View linearHd;

  @NonNull
  public final TextView realGoods;

  /**
   * Both rvHot and rvRecommend are AndroidX RecyclerViews found under separate ids; each needs its
   * own adapter and layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView webPage;

  public AcShopBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull TextView dayTask, @NonNull TextView exchangeRecord,
      @NonNull LinearLayout goodsList, @NonNull TextView integralDetails,
      @NonNull View lineSearch, @NonNull View linearHd, @NonNull TextView realGoods,
      @NonNull RecyclerView rvHot, @NonNull RecyclerView rvRecommend,
      @NonNull TextView tvIntegral, @NonNull TextView webPage) {
    this.rootView = rootView;
    this.back = back;
    this.dayTask = dayTask;
    this.exchangeRecord = exchangeRecord;
    this.goodsList = goodsList;
    this.integralDetails = integralDetails;
    this.lineSearch = lineSearch;
    this.linearHd = linearHd;
    this.realGoods = realGoods;
    this.rvHot = rvHot;
    this.rvRecommend = rvRecommend;
    this.tvIntegral = tvIntegral;
    this.webPage = webPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new root itself; adding it to the parent,
    // if requested, is done by hand next.
    View root = inflater.inflate(R.layout.ac_shop, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcShopBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this labeled block it still names the
    // view that was not found.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dayTask;
      TextView dayTask = ViewBindings.findChildViewById(rootView, id);
      if (dayTask == null) {
        break missingId;
      }

      id = R.id.exchangeRecord;
      TextView exchangeRecord = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRecord == null) {
        break missingId;
      }

      id = R.id.goodsList;
      LinearLayout goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.integralDetails;
      TextView integralDetails = ViewBindings.findChildViewById(rootView, id);
      if (integralDetails == null) {
        break missingId;
      }

      id = R.id.lineSearch;
      // Assigned to a View variable, so no narrowing cast happens at this step; only the null
      // check can fail.
      View lineSearch = ViewBindings.findChildViewById(rootView, id);
      if (lineSearch == null) {
        break missingId;
      }

      id = R.id.linearHd;
      View linearHd = ViewBindings.findChildViewById(rootView, id);
      if (linearHd == null) {
        break missingId;
      }

      id = R.id.realGoods;
      TextView realGoods = ViewBindings.findChildViewById(rootView, id);
      if (realGoods == null) {
        break missingId;
      }

      id = R.id.rvHot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.rvRecommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.webPage;
      TextView webPage = ViewBindings.findChildViewById(rootView, id);
      if (webPage == null) {
        break missingId;
      }

      // Arguments are positional and match the constructor's order; swapping two TextViews such as
      // back and dayTask would compile and silently bind the wrong view.
      return new AcShopBinding((LinearLayout) rootView, back, dayTask, exchangeRecord, goodsList, integralDetails,
          lineSearch, linearHd, realGoods, rvHot, rvRecommend, tvIntegral, webPage);
    }
    // Example: if back, dayTask and exchangeRecord are found but goodsList is not, id is
    // R.id.goodsList here, and the exception text ends with id/goodsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
