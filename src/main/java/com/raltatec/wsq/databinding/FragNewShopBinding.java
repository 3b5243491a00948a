/*
 * Binds the frag_new_shop layout: inflate() creates the tree from R.layout.frag_new_shop and hands
 * the root to bind(), which resolves thirty-four child views by id in field order and builds an
 * immutable holder around the LinearLayout root. Several views are of library classes,
 * AppBarLayout from Material Components, PageRefreshLayout from com.drake.brv and MarqueeView from
 * com.sunfusheng.marqueeview, and each layout element must match its declared class. The first
 * missing id ends bind() with NullPointerException naming that id, and nothing partly filled
 * escapes.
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
import com.google.android.material.appbar.AppBarLayout;
import com.raltatec.wsq.R;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Holds the views of the frag_new_shop layout; bind() finds each one, so no field is null.
 */
public final class FragNewShopBinding implements ViewBinding {
  /**
   * Same view bind() received, cast to LinearLayout; getRoot() returns it and it is the view to
   * add to a hierarchy when inflate() was not asked to attach.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as Material Components' AppBarLayout, so the element with id appBarLayout must be that
   * class or a subclass, or its assignment in bind() throws ClassCastException.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout dayTaskEntry;

  @NonNull
  public final LinearLayout exchangeRecordEntry;

  @NonNull
  public final LinearLayout integralDetailsEntry;

  @NonNull
  public final TextView integralText;

  /**
   * linearLayout5, linearLayout6, linearLayout8 and linearLayout9 are declared as plain View, so
   * callers need a cast to use anything narrower.
   */
  @NonNull
  public final View linearLayout5;

  @NonNull
  public final View linearLayout6;

  @NonNull
  public final View linearLayout8;

  @NonNull
  public final View linearLayout9;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * Typed as MarqueeView from com.sunfusheng.marqueeview; a layout element of another class under
   * this id fails bind() with ClassCastException.
   */
  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final LinearLayout ne;

  /**
   * recyclerView2, rv, rvHot and rvRecommend are four separate RecyclerView instances, each
   * resolved from its own id; a change to one id affects only its own lookup.
   */
  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * Typed as PageRefreshLayout from com.drake.brv; the element with id refreshLayout must be that
   * class or a subclass.
   */
  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final LinearLayout shopListEntry;

  @NonNull
  public final LinearLayout shopListMoreEntry;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView tJf;

  @NonNull
  public final TextView tSh;

  @NonNull
  public final TextView tSx;

  @NonNull
  public final TextView tZh;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final LinearLayout webEntry;

  /**
   * Stores thirty-four views plus the root in field order with no checks; adjacent parameters
   * often share a type, such as the run of TextViews from t1 to textView6, so a swapped argument
   * compiles but binds the wrong view.
   */
  public FragNewShopBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout dayTaskEntry,
      @NonNull LinearLayout exchangeRecordEntry,
      @NonNull LinearLayout integralDetailsEntry, @NonNull TextView integralText,
      @NonNull View linearLayout5, @NonNull View linearLayout6,
      @NonNull View linearLayout8, @NonNull View linearLayout9, @NonNull LinearLayout ll,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
      @NonNull LinearLayout llSearch, @NonNull MarqueeView marqueeView,
      @NonNull LinearLayout ne, @NonNull RecyclerView recyclerView2,
      @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvHot, @NonNull RecyclerView rvRecommend,
      @NonNull LinearLayout shopListEntry, @NonNull LinearLayout shopListMoreEntry,
      @NonNull TextView t1, @NonNull TextView t2, @NonNull TextView t3,
      @NonNull TextView tJf, @NonNull TextView tSh, @NonNull TextView tSx,
      @NonNull TextView tZh, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView textView6,
      @NonNull LinearLayout webEntry) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.dayTaskEntry = dayTaskEntry;
    this.exchangeRecordEntry = exchangeRecordEntry;
    this.integralDetailsEntry = integralDetailsEntry;
    this.integralText = integralText;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.ll = ll;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.llSearch = llSearch;
    this.marqueeView = marqueeView;
    this.ne = ne;
    this.recyclerView2 = recyclerView2;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.rvHot = rvHot;
    this.rvRecommend = rvRecommend;
    this.shopListEntry = shopListEntry;
    this.shopListMoreEntry = shopListMoreEntry;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.tJf = tJf;
    this.tSh = tSh;
    this.tSx = tSx;
    this.tZh = tZh;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView6 = textView6;
    this.webEntry = webEntry;
  }

  /**
   * Narrows ViewBinding.getRoot() to LinearLayout so callers get the root's class without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragNewShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container and
    // must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragNewShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent still guides layout params for the root,
    // and attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.frag_new_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragNewShopBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so once a break fires it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches below rootView and returns null when the id is absent; the
      // result is cast at this assignment, so a view of another class with this id throws
      // ClassCastException rather than being reported as missing.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.dayTaskEntry;
      LinearLayout dayTaskEntry = ViewBindings.findChildViewById(rootView, id);
      if (dayTaskEntry == null) {
        break missingId;
      }

      id = R.id.exchangeRecordEntry;
      LinearLayout exchangeRecordEntry = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRecordEntry == null) {
        break missingId;
      }

      id = R.id.integralDetailsEntry;
      LinearLayout integralDetailsEntry = ViewBindings.findChildViewById(rootView, id);
      if (integralDetailsEntry == null) {
        break missingId;
      }

      id = R.id.integralText;
      TextView integralText = ViewBindings.findChildViewById(rootView, id);
      if (integralText == null) {
        break missingId;
      }

      // Looked up as plain View, so for these four ids only the view's presence is checked and any
      // class passes.
      id = R.id.linearLayout5;
      View linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      View linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      View linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      View linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.marqueeView;
      MarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.ne;
      LinearLayout ne = ViewBindings.findChildViewById(rootView, id);
      if (ne == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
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

      id = R.id.shopListEntry;
      LinearLayout shopListEntry = ViewBindings.findChildViewById(rootView, id);
      if (shopListEntry == null) {
        break missingId;
      }

      id = R.id.shopListMoreEntry;
      LinearLayout shopListMoreEntry = ViewBindings.findChildViewById(rootView, id);
      if (shopListMoreEntry == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.tJf;
      TextView tJf = ViewBindings.findChildViewById(rootView, id);
      if (tJf == null) {
        break missingId;
      }

      id = R.id.tSh;
      TextView tSh = ViewBindings.findChildViewById(rootView, id);
      if (tSh == null) {
        break missingId;
      }

      id = R.id.tSx;
      TextView tSx = ViewBindings.findChildViewById(rootView, id);
      if (tSx == null) {
        break missingId;
      }

      id = R.id.tZh;
      TextView tZh = ViewBindings.findChildViewById(rootView, id);
      if (tZh == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.webEntry;
      LinearLayout webEntry = ViewBindings.findChildViewById(rootView, id);
      if (webEntry == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded; the argument order must match the
      // constructor's parameter list for each view to land in its like-named field.
      return new FragNewShopBinding((LinearLayout) rootView, appBarLayout, dayTaskEntry, exchangeRecordEntry,
          integralDetailsEntry, integralText, linearLayout5, linearLayout6, linearLayout8,
          linearLayout9, ll, ll1, ll2, llSearch, marqueeView, ne, recyclerView2,
          refreshLayout, rv, rvHot, rvRecommend, shopListEntry, shopListMoreEntry, t1, t2,
          t3, tJf, tSh, tSx, tZh, textView12, textView13, textView14, textView6, webEntry);
    }
    // Maps the numeric id to its package:type/entry name, e.g. one ending in id/webEntry when only
    // the last lookup failed; lookups stop at the first null, so later absent views go unreported
    // until that one is added.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
