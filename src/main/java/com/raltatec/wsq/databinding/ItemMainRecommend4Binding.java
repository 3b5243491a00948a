/*
 * Holds the views of one item_main_recommend4 row: a root LinearLayout and 23 required children.
 * They include an ExpandTextView, two ProgressBars, a RecyclerView and many TextViews. inflate()
 * builds the tree from the layout resource and, if asked, adds it to a parent. It then defers to
 * bind(), which is the only place the children are located. bind() searches under the given root
 * for each id in a fixed order and stops at the first one it cannot find. When all 23 are found it
 * passes them to the constructor in one call.
 */
package com.raltatec.wsq.databinding;

import com.raltatec.wsq.utils.view.ExpandTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the item_main_recommend4 layout; bind() finds each one, so no field is null.
 */
public final class ItemMainRecommend4Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final ExpandTextView expandText;

  @NonNull
  public final LinearLayout iYgx;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView llEndTime;

  @NonNull
  public final LinearLayout llRv;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout n;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvResidue;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvShortContent;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvSubscribeCount;

  @NonNull
  public final TextView tvSubscribeNum;

  @NonNull
  public final TextView tvTags;

  /**
   * Stores the root and the 23 children exactly as given and checks nothing. Only bind() ensures
   * each one is present, so a direct caller must pass views taken from a matching tree.
   */
  public ItemMainRecommend4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout countdownLayout, @NonNull ExpandTextView expandText,
      @NonNull LinearLayout iYgx, @NonNull ImageView imgLogo, @NonNull TextView llEndTime,
      @NonNull LinearLayout llRv, @NonNull LinearLayout llSearch, @NonNull LinearLayout n,
      @NonNull ProgressBar progress, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rv, @NonNull TextView tvHour, @NonNull TextView tvMinute,
      @NonNull TextView tvName, @NonNull TextView tvRemaining,
      @NonNull TextView tvResidue, @NonNull TextView tvSecond,
      @NonNull TextView tvShortContent, @NonNull TextView tvSub,
      @NonNull TextView tvSubscribe, @NonNull TextView tvSubscribeCount,
      @NonNull TextView tvSubscribeNum, @NonNull TextView tvTags) {
    this.rootView = rootView;
    this.countdownLayout = countdownLayout;
    this.expandText = expandText;
    this.iYgx = iYgx;
    this.imgLogo = imgLogo;
    this.llEndTime = llEndTime;
    this.llRv = llRv;
    this.llSearch = llSearch;
    this.n = n;
    this.progress = progress;
    this.progressBar = progressBar;
    this.rv = rv;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvName = tvName;
    this.tvRemaining = tvRemaining;
    this.tvResidue = tvResidue;
    this.tvSecond = tvSecond;
    this.tvShortContent = tvShortContent;
    this.tvSub = tvSub;
    this.tvSubscribe = tvSubscribe;
    this.tvSubscribeCount = tvSubscribeCount;
    this.tvSubscribeNum = tvSubscribeNum;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant LinearLayout return lets callers use the root without a cast. It is the same
    // object bind() was given.
    return rootView;
  }

  @NonNull
  public static ItemMainRecommend4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the row is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainRecommend4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate() returns the row root rather than the parent, which is
    // what bind() expects. The row is then added on the next lines, and only when attachToParent
    // is true. That case also needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_recommend4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainRecommend4Binding bind(@NonNull View rootView) {
    int id;
    // Each check below breaks out of this labelled block with id set to the view just searched.
    // The statements after the block turn that id into the exception message. Because the order
    // here is fixed, only the first missing id in this sequence is reported, even when several are
    // absent.
    missingId: {
      id = R.id.countdownLayout;
      LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.expandText;
      // findChildViewById returns an unchecked generic type. If the view with this id is not an
      // ExpandTextView, the assignment fails with a ClassCastException rather than a null result.
      ExpandTextView expandText = ViewBindings.findChildViewById(rootView, id);
      if (expandText == null) {
        break missingId;
      }

      id = R.id.iYgx;
      LinearLayout iYgx = ViewBindings.findChildViewById(rootView, id);
      if (iYgx == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.llEndTime;
      // This id is read as a TextView, unlike llRv and llSearch, which are LinearLayouts. The
      // layout must keep that view a TextView for this assignment to succeed.
      TextView llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.llRv;
      LinearLayout llRv = ViewBindings.findChildViewById(rootView, id);
      if (llRv == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.n;
      LinearLayout n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress and progressBar are separate ids. Both must exist, and each must be a
      // ProgressBar.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tvResidue;
      TextView tvResidue = ViewBindings.findChildViewById(rootView, id);
      if (tvResidue == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvShortContent;
      TextView tvShortContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShortContent == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tvSubscribeCount;
      TextView tvSubscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeCount == null) {
        break missingId;
      }

      id = R.id.tvSubscribeNum;
      TextView tvSubscribeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeNum == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      // Many arguments share the TextView type, so a swapped pair would still compile but bind the
      // wrong views. The order must match the constructor's parameter list exactly. The cast also
      // requires the tree's root to be a LinearLayout.
      return new ItemMainRecommend4Binding((LinearLayout) rootView, countdownLayout, expandText, iYgx, imgLogo, llEndTime, llRv,
          llSearch, n, progress, progressBar, rv, tvHour, tvMinute, tvName, tvRemaining,
          tvResidue, tvSecond, tvShortContent, tvSub, tvSubscribe, tvSubscribeCount,
          tvSubscribeNum, tvTags);
    }
    // getResourceName gives the full package:type/entry form. A missing tvTags would therefore be
    // reported as "Missing required view with ID: com.raltatec.wsq:id/tvTags".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
