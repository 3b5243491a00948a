/*
 * Binds the frag_shop layout: a LinearLayout root holding a PageRefreshLayout, seven TextViews and
 * two RecyclerViews, each fetched by id. Construction always goes through bind(), directly or via
 * inflate(). bind() looks up the ten views one after another and either builds the binding from
 * all of them or throws on the first one missing. Fields are final, so a binding stays tied to the
 * tree it was built from.
 */
package com.raltatec.wsq.databinding;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.raltatec.wsq.R;

/**
 * Holds the views of the frag_shop layout; bind() finds each one, so no field is null.
 */
public final class FragShopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final TextView integralText;

  @NonNull
  public final TextView webEntry;

  @NonNull
  public final TextView integralDetailsEntry;

  @NonNull
  public final TextView exchangeRecordEntry;

  @NonNull
  public final TextView shopListEntry;

  @NonNull
  public final TextView shopListMoreEntry;

  @NonNull
  public final TextView dayTaskEntry;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvRecommend;

  /**
   * The seven TextView parameters share one type, so swapping two of them still compiles but binds
   * the wrong views; bind() passes them in exactly this order.
   */
  public FragShopBinding(@NonNull LinearLayout rootView, @NonNull PageRefreshLayout refreshLayout, @NonNull TextView integralText, @NonNull TextView webEntry, @NonNull TextView integralDetailsEntry, @NonNull TextView exchangeRecordEntry, @NonNull TextView shopListEntry, @NonNull TextView shopListMoreEntry, @NonNull TextView dayTaskEntry, @NonNull RecyclerView rvHot, @NonNull RecyclerView rvRecommend) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.integralText = integralText;
    this.webEntry = webEntry;
    this.integralDetailsEntry = integralDetailsEntry;
    this.exchangeRecordEntry = exchangeRecordEntry;
    this.shopListEntry = shopListEntry;
    this.shopListMoreEntry = shopListMoreEntry;
    this.dayTaskEntry = dayTaskEntry;
    this.rvHot = rvHot;
    this.rvRecommend = rvRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only applies parent's layout params. parent must
    // be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.frag_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragShopBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id first, so a break leaves id naming the view that was missing. The
    // lookups stop at the first null: if both web_entry and rv_hot are absent, the search stops
    // after web_entry and the error names only that one.
    missingId: {
      id = R.id.refreshLayout;
      // ViewBindings.findChildViewById is generic, so if a view with this id exists but is not a
      // PageRefreshLayout, the assignment throws ClassCastException instead of reaching the
      // missing-view path.
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.integral_text;
      TextView integralText = ViewBindings.findChildViewById(rootView, id);
      if (integralText == null) {
        break missingId;
      }

      id = R.id.web_entry;
      TextView webEntry = ViewBindings.findChildViewById(rootView, id);
      if (webEntry == null) {
        break missingId;
      }

      id = R.id.integral_details_entry;
      TextView integralDetailsEntry = ViewBindings.findChildViewById(rootView, id);
      if (integralDetailsEntry == null) {
        break missingId;
      }

      id = R.id.exchange_record_entry;
      TextView exchangeRecordEntry = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRecordEntry == null) {
        break missingId;
      }

      id = R.id.shop_list_entry;
      TextView shopListEntry = ViewBindings.findChildViewById(rootView, id);
      if (shopListEntry == null) {
        break missingId;
      }

      id = R.id.shop_list_more_entry;
      TextView shopListMoreEntry = ViewBindings.findChildViewById(rootView, id);
      if (shopListMoreEntry == null) {
        break missingId;
      }

      id = R.id.day_task_entry;
      TextView dayTaskEntry = ViewBindings.findChildViewById(rootView, id);
      if (dayTaskEntry == null) {
        break missingId;
      }

      id = R.id.rv_hot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      return new FragShopBinding((LinearLayout) rootView, refreshLayout, integralText, webEntry, integralDetailsEntry, exchangeRecordEntry, shopListEntry, shopListMoreEntry, dayTaskEntry, rvHot, rvRecommend);
    }
    // getResourceName turns the numeric id into the package:type/entry name used in the message,
    // so callers see a NullPointerException whose text carries the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
