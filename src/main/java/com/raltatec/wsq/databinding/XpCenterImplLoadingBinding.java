/*
 * Binds the xp_center_impl_loading layout: a LinearLayout root holding a LoadingView from
 * com.lxj.xpopup and a text view. inflate creates the root, and bind looks up the two children and
 * throws a NullPointerException naming the first one absent.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lxj.xpopup.widget.LoadingView;
import com.raltatec.wsq.R;

public final class XpCenterImplLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView tvContent;

  public XpCenterImplLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpCenterImplLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpCenterImplLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xp_center_impl_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpCenterImplLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before tvContent, so if both views are absent the error names loadingView.
      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // A numeric id is used as it is; if no descendant carries it, getResourceName turns it into
      // a name for the error.
      id = 2131232366;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new XpCenterImplLoadingBinding((LinearLayout) rootView, loadingView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
