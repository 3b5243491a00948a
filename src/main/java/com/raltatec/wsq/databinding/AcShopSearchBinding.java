/*
 * Binds an inflated shop search layout: a search EditText, clear, back and search images, history
 * and hot LinearLayouts, a result RecyclerView and a cancel TextView. inflate builds the tree from
 * a literal layout ID and passes its root to bind. bind finds each of the eight children beneath
 * it in order and throws at the first one absent. The constructor only stores the references, and
 * getRoot returns the LinearLayout root.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and non-null after a successful bind, so callers read them directly without
 * null checks.
 */
public final class AcShopSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final LinearLayout hotLayout;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView cancelText;

  /**
   * Stores the references as given, without checking them. The parameter order must match the
   * argument order in bind.
   */
  public AcShopSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull ImageView clearImage, @NonNull ImageView backImage,
      @NonNull ImageView searchImage, @NonNull LinearLayout historyLayout,
      @NonNull LinearLayout hotLayout, @NonNull RecyclerView resultList,
      @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.clearImage = clearImage;
    this.backImage = backImage;
    this.searchImage = searchImage;
    this.historyLayout = historyLayout;
    this.hotLayout = hotLayout;
    this.resultList = resultList;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root, not parent, is returned. parent still supplies layout
    // params when it is given.
    View root = inflater.inflate(2131427440, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcShopSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // For example, if searchInput and clearImage are found but backImage is not, the break leaves
    // id at the backImage ID and the five later lookups never run.
    missingId: {
      id = 2131231057;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131231222;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = 2131231281;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131231293;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = 2131231401;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = 2131231479;
      LinearLayout hotLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotLayout == null) {
        break missingId;
      }

      id = 2131231819;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = 2131232341;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The LinearLayout cast then fails with
      // ClassCastException for any other root type.
      return new AcShopSearchBinding((LinearLayout) rootView, searchInput, clearImage, backImage,
          searchImage, historyLayout, hotLayout, resultList, cancelText);
    }
    // getResourceName expands the failing ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
