/*
 * Inflates one layout resource and resolves each view the surrounding dialog code needs into a
 * final field, so callers can reach them without repeated findViewById calls. Callers start at
 * either inflate overload, which inflates the layout and hands its root to bind; bind can also be
 * called directly on a view inflated elsewhere. bind looks up each child by resource ID in a fixed
 * order and builds the binding only when all of them exist; otherwise it throws, naming the first
 * ID it could not find. Once built, the object holds no other state, and getRoot returns the
 * LinearLayout that bind received.
 */
package com.raltatec.wsq.databinding;

import com.raltatec.wsq.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mmin18.widget.RealtimeBlurView;

public final class DialogShopPayBinding implements ViewBinding {
  /**
   * The top-level view of the layout: the same object that was passed to bind, cast to
   * LinearLayout. getRoot returns it, and it is the view to hand to a dialog or parent, since
   * every other field lives inside it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView header2003devices;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final RealtimeBlurView blurView;

  /**
   * Typed as RecyclerView, so code that fills it must work through an adapter and layout manager
   * rather than setText. bind casts whatever view carries this ID to that type.
   */
  @NonNull
  public final RecyclerView header2003text;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  /**
   * amountText and the fields after it are looked up in bind through R.id constants of the same
   * name. The fields above it are looked up by literal integers.
   */
  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText ed;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView itemText1;

  @NonNull
  public final TextView itemText13;

  @NonNull
  public final TextView itemText14;

  @NonNull
  public final TextView itemText15;

  @NonNull
  public final TextView itemText16;

  @NonNull
  public final TextView itemText17;

  @NonNull
  public final TextView itemText18;

  @NonNull
  public final LinearLayout linearEmail;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llYhjMain;

  @NonNull
  public final LinearLayout llYhm;

  @NonNull
  public final TextView rb;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView tBt;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final LinearLayout thirdRow;

  /**
   * Declared as a plain View, so any view type carrying this ID satisfies the lookup, and only
   * View methods are available on it without a cast.
   */
  @NonNull
  public final View tLineYhj;

  @NonNull
  public final LinearLayout toggleLayout;

  @NonNull
  public final TextView tZw;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText4;

  @NonNull
  public final TextView valueText5;

  public DialogShopPayBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
      @NonNull EditText editText, @NonNull ImageView imageView,
      @NonNull ImageView header2003devices, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout linearLayout8, @NonNull RealtimeBlurView blurView,
      @NonNull RecyclerView header2003text, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView textView20,
      @NonNull TextView textView21, @NonNull TextView textView22, @NonNull TextView textView23,
      @NonNull TextView textView24, @NonNull TextView textView25, @NonNull TextView textView26,
      @NonNull TextView textView27, @NonNull TextView amountText, @NonNull LinearLayout bottomLayout, @NonNull ImageView closeButton, @NonNull LinearLayout contentLayout, @NonNull EditText ed, @NonNull ImageView firstImage, @NonNull TextView firstLabel, @NonNull ImageView goodsImage, @NonNull TextView headerText, @NonNull TextView itemText1, @NonNull TextView itemText13, @NonNull TextView itemText14, @NonNull TextView itemText15, @NonNull TextView itemText16, @NonNull TextView itemText17, @NonNull TextView itemText18, @NonNull LinearLayout linearEmail, @NonNull LinearLayout ll1, @NonNull LinearLayout llYhjMain, @NonNull LinearLayout llYhm, @NonNull TextView rb, @NonNull RecyclerView rv, @NonNull TextView secondLabel, @NonNull LinearLayout secondRow, @NonNull TextView tBt, @NonNull TextView thirdLabel, @NonNull LinearLayout thirdRow, @NonNull View tLineYhj, @NonNull LinearLayout toggleLayout, @NonNull TextView tZw, @NonNull TextView valueText2, @NonNull TextView valueText4, @NonNull TextView valueText5) {
    // Because every field is final, a binding cannot be pointed at a different view tree later.
    // Rebinding means calling bind again on the new root.
    this.rootView = rootView;
    this.textView = textView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.editText = editText;
    this.imageView = imageView;
    this.header2003devices = header2003devices;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.blurView = blurView;
    this.header2003text = header2003text;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.amountText = amountText;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.ed = ed;
    this.firstImage = firstImage;
    this.firstLabel = firstLabel;
    this.goodsImage = goodsImage;
    this.headerText = headerText;
    this.itemText1 = itemText1;
    this.itemText13 = itemText13;
    this.itemText14 = itemText14;
    this.itemText15 = itemText15;
    this.itemText16 = itemText16;
    this.itemText17 = itemText17;
    this.itemText18 = itemText18;
    this.linearEmail = linearEmail;
    this.ll1 = ll1;
    this.llYhjMain = llYhjMain;
    this.llYhm = llYhm;
    this.rb = rb;
    this.rv = rv;
    this.secondLabel = secondLabel;
    this.secondRow = secondRow;
    this.tBt = tBt;
    this.thirdLabel = thirdLabel;
    this.thirdRow = thirdRow;
    this.tLineYhj = tLineYhj;
    this.toggleLayout = toggleLayout;
    this.tZw = tZw;
    this.valueText2 = valueText2;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
  }

  /**
   * Returns the view held since construction; attach this view to a window or parent, not any of
   * the child fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no LayoutParams from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static DialogShopPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent is
   * dereferenced directly, so a null parent in that case ends in a NullPointerException from
   * addView.
   */
  @NonNull
  public static DialogShopPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to LayoutInflater is always false, even when attachToParent is true.
    // With false, the inflater still uses parent to build the root's LayoutParams but returns the
    // inflated view itself. With true it would return parent instead, which is not the root bind
    // expects.
    View root = inflater.inflate(2131427521, parent, false);
    // Attaching is done here, after inflation, so root is the inflated view in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, so a layout that lacks a required view fails at
    // inflation time rather than later, when a field is first used.
    return bind(root);
  }

  /**
   * Works on a view that already exists, so it can bind a layout inflated by other code. Each
   * lookup uses ViewBindings.findChildViewById, which searches the views below rootView and skips
   * rootView itself.
   */
  @NonNull
  public static DialogShopPayBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed. Each step assigns it before searching.
    int id;
    // missingId labels a plain block, not a loop. A labeled break leaves the whole block, which
    // lets every failed lookup share the single error path after it.
    missingId: {
      // Every step follows the same pattern: set id, search, break on null. The order decides only
      // which failure is reported. If both amountText and valueText5 were missing, the search
      // would stop at amountText, and the exception would name that ID.
      id = 2131230887;
      // The result is assigned to a typed local. A view that has this ID but a different type
      // therefore raises ClassCastException here, before the constructor is reached.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        // Leaving the block skips every later lookup and the constructor call; the views found so
        // far are dropped.
        break missingId;
      }

      id = 2131230916;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131230925;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = 2131231043;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131231171;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131231290;
      ImageView header2003devices = ViewBindings.findChildViewById(rootView, id);
      if (header2003devices == null) {
        break missingId;
      }

      id = 2131231347;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131231445;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131231463;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131231475;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131231479;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131231480;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = 2131231564;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131231565;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131231566;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131231583;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = 2131231584;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = 2131231585;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = 2131231779;
      RealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // As with every lookup, the view is only located, not configured. Adapters, layout managers
      // and listeners must be set by the caller after binding.
      id = 2131231812;
      RecyclerView header2003text = ViewBindings.findChildViewById(rootView, id);
      if (header2003text == null) {
        break missingId;
      }

      id = 2131231986;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131232006;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131232009;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131232024;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131232025;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131232031;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131232039;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = 2131232069;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = 2131232078;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = 2131232079;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = 2131232081;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = 2131232083;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = 2131232084;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = 2131232085;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = 2131232102;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = 2131232125;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = 2131232126;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = 2131232214;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = 2131232289;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = 2131232298;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = 2131232314;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = 2131232315;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = 2131232322;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // The remaining IDs come from R.id constants instead of literal integers. Both are plain int
      // resource IDs, so the lookup and the failure handling are the same.
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ed;
      EditText ed = ViewBindings.findChildViewById(rootView, id);
      if (ed == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.goodsImage;
      ImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.itemText1;
      TextView itemText1 = ViewBindings.findChildViewById(rootView, id);
      if (itemText1 == null) {
        break missingId;
      }

      id = R.id.itemText13;
      TextView itemText13 = ViewBindings.findChildViewById(rootView, id);
      if (itemText13 == null) {
        break missingId;
      }

      id = R.id.itemText14;
      TextView itemText14 = ViewBindings.findChildViewById(rootView, id);
      if (itemText14 == null) {
        break missingId;
      }

      id = R.id.itemText15;
      TextView itemText15 = ViewBindings.findChildViewById(rootView, id);
      if (itemText15 == null) {
        break missingId;
      }

      id = R.id.itemText16;
      TextView itemText16 = ViewBindings.findChildViewById(rootView, id);
      if (itemText16 == null) {
        break missingId;
      }

      id = R.id.itemText17;
      TextView itemText17 = ViewBindings.findChildViewById(rootView, id);
      if (itemText17 == null) {
        break missingId;
      }

      id = R.id.itemText18;
      TextView itemText18 = ViewBindings.findChildViewById(rootView, id);
      if (itemText18 == null) {
        break missingId;
      }

      id = R.id.linearEmail;
      LinearLayout linearEmail = ViewBindings.findChildViewById(rootView, id);
      if (linearEmail == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.llYhjMain;
      LinearLayout llYhjMain = ViewBindings.findChildViewById(rootView, id);
      if (llYhjMain == null) {
        break missingId;
      }

      id = R.id.llYhm;
      LinearLayout llYhm = ViewBindings.findChildViewById(rootView, id);
      if (llYhm == null) {
        break missingId;
      }

      id = R.id.rb;
      TextView rb = ViewBindings.findChildViewById(rootView, id);
      if (rb == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.tBt;
      TextView tBt = ViewBindings.findChildViewById(rootView, id);
      if (tBt == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      // The target type is View, so this lookup can fail only when the ID is absent, never on a
      // type mismatch.
      id = R.id.tLineYhj;
      View tLineYhj = ViewBindings.findChildViewById(rootView, id);
      if (tLineYhj == null) {
        break missingId;
      }

      id = R.id.toggleLayout;
      LinearLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      id = R.id.tZw;
      TextView tZw = ViewBindings.findChildViewById(rootView, id);
      if (tZw == null) {
        break missingId;
      }

      id = R.id.valueText2;
      TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      id = R.id.valueText4;
      TextView valueText4 = ViewBindings.findChildViewById(rootView, id);
      if (valueText4 == null) {
        break missingId;
      }

      id = R.id.valueText5;
      TextView valueText5 = ViewBindings.findChildViewById(rootView, id);
      if (valueText5 == null) {
        break missingId;
      }

      // Reached only when every lookup above has found its view. The cast to LinearLayout is the
      // only type check on rootView itself. A root of another type therefore passes every child
      // lookup and then fails here with ClassCastException.
      return new DialogShopPayBinding((LinearLayout) rootView, textView, constraintLayout,
          constraintLayout2, editText, imageView, header2003devices, imageView2, linearLayout,
          linearLayout2, linearLayout3, linearLayout4, linearLayout5, textView2, textView3,
          textView4, linearLayout6, linearLayout7, linearLayout8, blurView, header2003text,
          textView5, textView6, textView7, textView8, textView9, textView10, textView11,
          textView12, textView13, textView14, textView15, textView16, textView17, textView18,
          textView19, textView20, textView21, textView22, textView23, textView24, textView25,
          textView26, textView27, amountText, bottomLayout, closeButton, contentLayout, ed, firstImage, firstLabel, goodsImage, headerText, itemText1, itemText13, itemText14, itemText15, itemText16, itemText17, itemText18, linearEmail, ll1, llYhjMain, llYhm, rb, rv, secondLabel, secondRow, tBt, thirdLabel, thirdRow, tLineYhj, toggleLayout, tZw, valueText2, valueText4, valueText5);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    // If the id has no resource entry, Resources.NotFoundException is thrown here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding escapes, because the constructor is never reached on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
