/*
 * Gives typed access to the ac_help_center_details layout: a LinearLayout root, a back ImageView,
 * a content LinearLayout, and title and body TextViews. inflate creates the view tree and passes
 * it to bind. bind resolves the four children by id in a fixed order and either returns a fully
 * populated binding or throws, naming the first missing id.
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

public final class AcHelpCenterDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  /**
   * No null checks happen here; bind supplies that guarantee.
   */
  public AcHelpCenterDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcHelpCenterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own; when attachToParent is true the root is added to parent
   * afterwards, which needs parent to be non-null.
   */
  @NonNull
  public static AcHelpCenterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_help_center_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to LinearLayout only after all four lookups succeed, so a missing child is
   * reported before a wrong root type would raise ClassCastException.
   */
  @NonNull
  public static AcHelpCenterDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      return new AcHelpCenterDetailsBinding((LinearLayout) rootView, backIcon, contentLayout,
          titleText, bodyText);
    }
    // A missing title_text, for example, gives a message ending in id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
