/*
 * Binds the custom_bubble_attach_popup layout. inflate() inflates it and passes the root to
 * bind(), which finds the tvMoreIntegral and tvWebPage TextViews and stores them with the root
 * LinearLayout, or throws if either is absent.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the custom_bubble_attach_popup layout; bind() finds each one, so no field is null.
 */
public final class CustomBubbleAttachPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvMoreIntegral;

  @NonNull
  public final TextView tvWebPage;

  public CustomBubbleAttachPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMoreIntegral, @NonNull TextView tvWebPage) {
    this.rootView = rootView;
    this.tvMoreIntegral = tvMoreIntegral;
    this.tvWebPage = tvWebPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBubbleAttachPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBubbleAttachPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the view is added by addView below, so
    // parent must then be non-null; a null parent leaves the root without XML layout params.
    View root = inflater.inflate(R.layout.custom_bubble_attach_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBubbleAttachPopupBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id on the failed lookup. For example, a missing tvWebPage with
    // tvMoreIntegral present names R.id.tvWebPage.
    missingId: {
      id = R.id.tvMoreIntegral;
      TextView tvMoreIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreIntegral == null) {
        break missingId;
      }

      id = R.id.tvWebPage;
      TextView tvWebPage = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind() is not a LinearLayout.
      return new CustomBubbleAttachPopupBinding((LinearLayout) rootView, tvMoreIntegral, tvWebPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
