/*
 * Binds a row layout whose LinearLayout root holds a ConstraintLayout, an EasySwipeMenuLayout, two
 * ImageViews and four TextViews. bind resolves the children in order, content first and text last,
 * and throws on the first one missing. inflate only creates the tree and calls bind. Two of the
 * ids are read from R classes of the imported libraries; the rest are numeric constants.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.yalantis.ucrop.R;

public final class ItemNewsNotifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Filled with the root view itself, not a child; itemll and rootView are the same LinearLayout.
   */
  @NonNull
  public final LinearLayout itemll;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final EasySwipeMenuLayout rightMenu;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  /**
   * The parameter order differs from the field order: rightMenu comes third here and itemll sixth,
   * so callers must follow this signature, not the declarations above.
   */
  public ItemNewsNotifyBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout content,
      @NonNull EasySwipeMenuLayout rightMenu, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull LinearLayout itemll, @NonNull TextView right, @NonNull TextView time,
      @NonNull TextView title, @NonNull TextView text) {
    this.rootView = rootView;
    this.content = content;
    this.itemll = itemll;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.rightMenu = rightMenu;
    this.right = right;
    this.time = time;
    this.title = title;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427638, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsNotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content id comes from the imported crop library's R class; findChildViewById uses only
      // the integer value, so whatever view in the tree carries that id is matched.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131231069;
      EasySwipeMenuLayout rightMenu = ViewBindings.findChildViewById(rootView, id);
      if (rightMenu == null) {
        break missingId;
      }

      id = 2131231262;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = 2131231322;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      // No lookup is needed; the root is reused, so a root that is not a LinearLayout fails here
      // with ClassCastException before the remaining lookups run.
      LinearLayout itemll = (LinearLayout) rootView;

      // Read from the banner library's R class, like content above.
      id = com.youth.banner.R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = 2131232245;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = 2131232362;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131232366;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemNewsNotifyBinding((LinearLayout) rootView, content, rightMenu, iv1, iv2,
          itemll, right, time, title, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
