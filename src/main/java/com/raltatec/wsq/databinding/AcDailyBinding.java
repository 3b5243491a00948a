/*
 * Binds the ac_daily layout to a holder with a LinearLayout root, six TextViews and a
 * RecyclerView. inflate() builds the tree and forwards the root to bind(), which checks the seven
 * ids in field order. The holder is constructed only if each id is present; otherwise bind()
 * throws, naming the first id it could not find.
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
 * Holds the views of the ac_daily layout; bind() finds each one, so no field is null.
 */
public final class AcDailyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvLottery;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeek;

  /**
   * Constructor parameters mirror the field order and are assigned one to one; bind() passes only
   * non-null views here.
   */
  public AcDailyBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull RecyclerView rv,
      @NonNull TextView tvGo, @NonNull TextView tvLottery, @NonNull TextView tvProgress,
      @NonNull TextView tvTitle, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.back = back;
    this.rv = rv;
    this.tvGo = tvGo;
    this.tvLottery = tvLottery;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; a true attachToParent is honoured by addView below, which keeps
    // the returned view equal to the layout root for bind() and needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcDailyBinding bind(@NonNull View rootView) {
    int id;
    // If back and rv are found but tvGo is not, the break happens with id equal to R.id.tvGo, and
    // the four later lookups are skipped.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tvLottery;
      TextView tvLottery = ViewBindings.findChildViewById(rootView, id);
      if (tvLottery == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The root cast succeeds only for a LinearLayout, so bind() on a view tree with another root
      // class fails here after all lookups pass.
      return new AcDailyBinding((LinearLayout) rootView, back, rv, tvGo, tvLottery, tvProgress,
          tvTitle, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
