/*
 * Ties the ac_search layout to typed fields: inflate creates the tree, bind looks up eight child
 * views by ID, among them two RecyclerViews and an EditText, and the constructor stores them with
 * the root LinearLayout. Lookups run in declared field order and stop at the first missing ID,
 * which bind reports in a NullPointerException, so a returned binding always has every field set.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_search layout; bind() finds each one, so no field is null.
 */
public final class AcSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnClearHistory;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout ll1;

  /**
   * Only the RecyclerView instance is held here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHot;

  /**
   * Typed EditText, so the searchInput element must be an EditText or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText searchInput;

  public AcSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView btnClearHistory,
      @NonNull TextView btnSearch, @NonNull LinearLayout ll, @NonNull LinearLayout ll1,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvHot,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClearHistory = btnClearHistory;
    this.btnSearch = btnSearch;
    this.ll = ll;
    this.ll1 = ll1;
    this.rvHistory = rvHistory;
    this.rvHot = rvHot;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView below attaches root, so the returned binding
    // wraps the layout's own root.
    View root = inflater.inflate(R.layout.ac_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSearchBinding bind(@NonNull View rootView) {
    int id;
    // If ll is found but ll1 is not, the chain of checks breaks at ll1 while id still holds
    // R.id.ll1, which the throw below turns into a name.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClearHistory;
      TextView btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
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

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rvHot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a root of another class fails even when all
      // eight lookups succeeded.
      return new AcSearchBinding((LinearLayout) rootView, btnBack, btnClearHistory, btnSearch, ll, ll1, rvHistory, rvHot,
          searchInput);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
