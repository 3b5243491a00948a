/*
 * Wraps the dialog_ask layout so callers reach its 34 child views through typed final fields
 * instead of repeated findViewById calls. Both inflate methods create the view tree and pass its
 * root to bind. bind can also be called directly on a tree that was already inflated from this
 * layout. bind looks up every id once, in a fixed order, and builds the binding only after all of
 * them are found. getRoot hands the outer LinearLayout back to whoever displays it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the dialog_ask layout; bind() finds each one, so no field is null.
 */
public final class DialogAskBinding implements ViewBinding {
  /**
   * This is the layout's own top view and is not looked up by id: bind receives it as a plain View
   * and casts it, so the layout file's root element has to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView c;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgSm;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final LinearLayout llSm;

  @NonNull
  public final LinearLayout m;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvCommunityName;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDw;

  @NonNull
  public final TextView tvDzq;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvRz;

  @NonNull
  public final TextView tvSm;

  @NonNull
  public final TextView tvSq;

  @NonNull
  public final TextView u;

  @NonNull
  public final TextView v;

  /**
   * The last eight fields come in pairs, a LinearLayout and an ImageView for each of ll_sq/img_sq,
   * ll_rz/img_rz, ll_dzq/img_dzq and ll_dw/img_dw.
   */
  @NonNull
  public final LinearLayout llSq;

  @NonNull
  public final ImageView imgSq;

  @NonNull
  public final LinearLayout llRz;

  @NonNull
  public final ImageView imgRz;

  @NonNull
  public final LinearLayout llDzq;

  @NonNull
  public final ImageView imgDzq;

  @NonNull
  public final LinearLayout llDw;

  @NonNull
  public final ImageView imgDw;

  /**
   * Stores the views exactly as given and does no lookups or checks of its own. Arguments are
   * positional and many share a type, so a call that swaps two TextViews still compiles but wires
   * each field to the wrong widget. bind's return statement has to stay in step with this
   * parameter list.
   */
  public DialogAskBinding(@NonNull LinearLayout rootView, @NonNull TextView c, @NonNull ImageView f, @NonNull ImageView g, @NonNull ImageView h,
      @NonNull ImageView imgClose, @NonNull ImageView imgSm, @NonNull LinearLayout k,
      @NonNull LinearLayout l, @NonNull LinearLayout llSm, @NonNull LinearLayout m,
      @NonNull TextView o, @NonNull TextView r, @NonNull TextView s, @NonNull TextView t,
      @NonNull TextView tvCancel, @NonNull TextView tvClose,
      @NonNull TextView tvCommunityName, @NonNull TextView tvConfirm,
      @NonNull TextView tvDw, @NonNull TextView tvDzq, @NonNull TextView tvNext,
      @NonNull TextView tvRz, @NonNull TextView tvSm, @NonNull TextView tvSq,
      @NonNull TextView u, @NonNull TextView v, @NonNull LinearLayout llSq, @NonNull ImageView imgSq, @NonNull LinearLayout llRz, @NonNull ImageView imgRz, @NonNull LinearLayout llDzq, @NonNull ImageView imgDzq, @NonNull LinearLayout llDw, @NonNull ImageView imgDw) {
    this.rootView = rootView;
    this.c = c;
    this.f = f;
    this.g = g;
    this.h = h;
    this.imgClose = imgClose;
    this.imgSm = imgSm;
    this.k = k;
    this.l = l;
    this.llSm = llSm;
    this.m = m;
    this.o = o;
    this.r = r;
    this.s = s;
    this.t = t;
    this.tvCancel = tvCancel;
    this.tvClose = tvClose;
    this.tvCommunityName = tvCommunityName;
    this.tvConfirm = tvConfirm;
    this.tvDw = tvDw;
    this.tvDzq = tvDzq;
    this.tvNext = tvNext;
    this.tvRz = tvRz;
    this.tvSm = tvSm;
    this.tvSq = tvSq;
    this.u = u;
    this.v = v;
    this.llSq = llSq;
    this.imgSq = imgSq;
    this.llRz = llRz;
    this.imgRz = imgRz;
    this.llDzq = llDzq;
    this.imgDzq = imgDzq;
    this.llDw = llDw;
    this.imgDw = imgDw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater creates no layout params for the root, so its layout_ size
   * attributes are not applied.
   */
  @NonNull
  public static DialogAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent still supplies layout params, but inflate
    // returns the inflated root itself, which bind needs; passing true would return parent
    // instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_ask, parent, false);
    // Attaching is done by hand afterwards; attachToParent true with a null parent throws
    // NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // This labeled block works as a forward jump: every failed lookup breaks out to the error path
    // after the block, and the only normal exit is the return at its end. Lookups stop at the
    // first missing id, so views after it are never searched.
    missingId: {
      id = R.id.c;
      // findChildViewById is generic and takes its expected type from this declaration. It returns
      // null when no descendant of rootView carries the id. A view of another class under that id
      // fails with ClassCastException at this assignment instead of reaching the error path.
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgSm;
      ImageView imgSm = ViewBindings.findChildViewById(rootView, id);
      if (imgSm == null) {
        break missingId;
      }

      id = R.id.k;
      LinearLayout k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      LinearLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.llSm;
      LinearLayout llSm = ViewBindings.findChildViewById(rootView, id);
      if (llSm == null) {
        break missingId;
      }

      id = R.id.m;
      LinearLayout m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.o;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.r;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.s;
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.t;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvCommunityName;
      TextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDw;
      TextView tvDw = ViewBindings.findChildViewById(rootView, id);
      if (tvDw == null) {
        break missingId;
      }

      id = R.id.tvDzq;
      TextView tvDzq = ViewBindings.findChildViewById(rootView, id);
      if (tvDzq == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvRz;
      TextView tvRz = ViewBindings.findChildViewById(rootView, id);
      if (tvRz == null) {
        break missingId;
      }

      id = R.id.tvSm;
      TextView tvSm = ViewBindings.findChildViewById(rootView, id);
      if (tvSm == null) {
        break missingId;
      }

      id = R.id.tvSq;
      TextView tvSq = ViewBindings.findChildViewById(rootView, id);
      if (tvSq == null) {
        break missingId;
      }

      id = R.id.u;
      TextView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.v;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // From here on, the ids are snake_case while the local and field names are camelCase;
      // renaming an id in the layout needs the matching R.id reference changed here.
      id = R.id.ll_sq;
      LinearLayout llSq = ViewBindings.findChildViewById(rootView, id);
      if (llSq == null) {
        break missingId;
      }

      id = R.id.img_sq;
      ImageView imgSq = ViewBindings.findChildViewById(rootView, id);
      if (imgSq == null) {
        break missingId;
      }

      id = R.id.ll_rz;
      LinearLayout llRz = ViewBindings.findChildViewById(rootView, id);
      if (llRz == null) {
        break missingId;
      }

      id = R.id.img_rz;
      ImageView imgRz = ViewBindings.findChildViewById(rootView, id);
      if (imgRz == null) {
        break missingId;
      }

      id = R.id.ll_dzq;
      LinearLayout llDzq = ViewBindings.findChildViewById(rootView, id);
      if (llDzq == null) {
        break missingId;
      }

      id = R.id.img_dzq;
      ImageView imgDzq = ViewBindings.findChildViewById(rootView, id);
      if (imgDzq == null) {
        break missingId;
      }

      id = R.id.ll_dw;
      LinearLayout llDw = ViewBindings.findChildViewById(rootView, id);
      if (llDw == null) {
        break missingId;
      }

      id = R.id.img_dw;
      ImageView imgDw = ViewBindings.findChildViewById(rootView, id);
      if (imgDw == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. The unchecked cast throws ClassCastException
      // if the layout's root is not a LinearLayout, and the argument order must match the
      // constructor's one for one.
      return new DialogAskBinding((LinearLayout) rootView, c, f, g, h, imgClose, imgSm, k, l, llSm, m, o, r, s, t,
          tvCancel, tvClose, tvCommunityName, tvConfirm, tvDw, tvDzq, tvNext, tvRz, tvSm,
          tvSq, u, v, llSq, imgSq, llRz, imgRz, llDzq, imgDzq, llDw, imgDw);
    }
    // Turns the numeric id left by the failed step into a readable name of the form
    // package:id/entry, for example ending in id/tvConfirm when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
