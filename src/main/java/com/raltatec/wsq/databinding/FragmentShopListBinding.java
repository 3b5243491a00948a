/*
 * Binds a LinearLayout root containing two images, a content LinearLayout, a PageRefreshLayout, a
 * RecyclerView and two text views. inflate builds the tree and delegates to bind, which looks up
 * the seven children in a fixed order and builds the binding only when every one is present. The
 * refresh container here is PageRefreshLayout from the imported com.drake.brv package rather than
 * SmartRefreshLayout, so code that drives refreshing through refreshLayout works with that type's
 * methods. The fields are final and reflect exactly the tree passed to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;

public final class FragmentShopListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  public FragmentShopListBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull LinearLayout layoutContent,
      @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView textFirst, @NonNull TextView textSecond) {
    this.rootLayout = rootLayout;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.layoutContent = layoutContent;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentShopListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards lets parent supply layout params
    // even when the view is not attached; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(2131427563, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If recyclerView is absent but the four earlier views are present, the break leaves id at
    // 2131231812, and the two text views are never searched.
    missingId: {
      id = 2131231295;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = 2131231300;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = 2131231479;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = 2131231720;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131231812;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131232272;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131232289;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new FragmentShopListBinding((LinearLayout) rootView, imageLeft, imageRight,
          layoutContent, refreshLayout, recyclerView, textFirst, textSecond);
    }
    // The resource name, not the integer, goes into the message so the missing view can be
    // recognised from the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
