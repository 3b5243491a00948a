/*
 * Binds one item_main_recommend5 row: a root LinearLayout, a cover ImageView, a LinearLayout and
 * six TextViews. inflate() creates the tree and optionally attaches it, then always passes it to
 * bind(). bind() finds each child under the root in a fixed order. It either returns a full holder
 * or throws naming the first id it could not find, so callers never get a partial object.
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
 * Holds the views of the item_main_recommend5 layout; bind() finds each one, so no field is null.
 */
public final class ItemMainRecommend5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDateRead;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the views as given without checking them. bind() is what ensures they come from a
   * complete item_main_recommend5 tree.
   */
  public ItemMainRecommend5Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgCover, @NonNull LinearLayout llSearch,
      @NonNull TextView tvCommunity, @NonNull TextView tvContent,
      @NonNull TextView tvDateRead, @NonNull TextView tvIcon, @NonNull TextView tvTags,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.llSearch = llSearch;
    this.tvCommunity = tvCommunity;
    this.tvContent = tvContent;
    this.tvDateRead = tvDateRead;
    this.tvIcon = tvIcon;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainRecommend5Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainRecommend5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate() returns the row root, not the parent.
    // The view is added to parent below only on request, and the request needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_recommend5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainRecommend5Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null jumps past the return to the throw, carrying in id the
    // resource that was missing. Lookups after the failing one are never attempted.
    missingId: {
      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tvCommunity;
      TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDateRead;
      TextView tvDateRead = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRead == null) {
        break missingId;
      }

      // tvIcon is fetched as a TextView, so the layout's view with this id must be a TextView or a
      // subclass. Otherwise the assignment throws ClassCastException.
      id = R.id.tvIcon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Six of the arguments are TextViews, so their order must follow the constructor's
      // parameters or the fields would point at the wrong views. The root must be a LinearLayout
      // for the cast.
      return new ItemMainRecommend5Binding((LinearLayout) rootView, imgCover, llSearch, tvCommunity, tvContent, tvDateRead, tvIcon,
          tvTags, tvTitle);
    }
    // The name is looked up from the root's own resources. For example, a missing tvDateRead
    // yields "com.raltatec.wsq:id/tvDateRead" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
