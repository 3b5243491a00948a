/*
 * Inflates a small layout with a ConstraintLayout root, a ScrollView and a few TextViews, and
 * binds them into final fields. inflate hands the inflated root to bind, which finds each child by
 * ID in order and throws on the first one missing.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTaskTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Layout5 begins with an upper-case letter, so at use sites it reads like a type name, but it is
   * an instance field holding a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout Layout5;

  @NonNull
  public final ImageView dialogClose1099;

  /**
   * A ScrollView accepts only one direct child, so views shown inside it are nested under that
   * child.
   */
  @NonNull
  public final ScrollView h2037;

  @NonNull
  public final TextView header2037WeshcoylayerTipText;

  @NonNull
  public final TextView header2037WeshcoylayerTipText1;

  @NonNull
  public final TextView header2037WeshcoylayerTipText2;

  @NonNull
  public final TextView header2037WeshcoylayerTipText3;

  public DialogTaskTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout Layout5, @NonNull ImageView dialogClose1099,
      @NonNull ScrollView h2037, @NonNull TextView header2037WeshcoylayerTipText,
      @NonNull TextView header2037WeshcoylayerTipText1,
      @NonNull TextView header2037WeshcoylayerTipText2,
      @NonNull TextView header2037WeshcoylayerTipText3) {
    this.rootView = rootView;
    this.Layout5 = Layout5;
    this.dialogClose1099 = dialogClose1099;
    this.h2037 = h2037;
    this.header2037WeshcoylayerTipText = header2037WeshcoylayerTipText;
    this.header2037WeshcoylayerTipText1 = header2037WeshcoylayerTipText1;
    this.header2037WeshcoylayerTipText2 = header2037WeshcoylayerTipText2;
    this.header2037WeshcoylayerTipText3 = header2037WeshcoylayerTipText3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the inflated root is returned; addView attaches it
    // afterwards only on request.
    View root = inflater.inflate(2131427523, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first and breaks out of the labeled block on null. This leaves id naming
   * the missing view for the exception after the block.
   */
  @NonNull
  public static DialogTaskTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131230955;
      ConstraintLayout Layout5 = ViewBindings.findChildViewById(rootView, id);
      if (Layout5 == null) {
        break missingId;
      }

      id = 2131231290;
      ImageView dialogClose1099 = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose1099 == null) {
        break missingId;
      }

      id = 2131231827;
      ScrollView h2037 = ViewBindings.findChildViewById(rootView, id);
      if (h2037 == null) {
        break missingId;
      }

      id = 2131232230;
      TextView header2037WeshcoylayerTipText = ViewBindings.findChildViewById(rootView, id);
      if (header2037WeshcoylayerTipText == null) {
        break missingId;
      }

      id = 2131232243;
      TextView header2037WeshcoylayerTipText1 = ViewBindings.findChildViewById(rootView, id);
      if (header2037WeshcoylayerTipText1 == null) {
        break missingId;
      }

      id = 2131232245;
      TextView header2037WeshcoylayerTipText2 = ViewBindings.findChildViewById(rootView, id);
      if (header2037WeshcoylayerTipText2 == null) {
        break missingId;
      }

      id = 2131232366;
      TextView header2037WeshcoylayerTipText3 = ViewBindings.findChildViewById(rootView, id);
      if (header2037WeshcoylayerTipText3 == null) {
        break missingId;
      }

      // Runs only after all lookups succeed; the cast requires the root itself to be a
      // ConstraintLayout.
      return new DialogTaskTypeBinding((ConstraintLayout) rootView, Layout5, dialogClose1099, h2037,
          header2037WeshcoylayerTipText, header2037WeshcoylayerTipText1,
          header2037WeshcoylayerTipText2, header2037WeshcoylayerTipText3);
    }
    // Turns the failing id into a readable resource name for the message; an id with no resource
    // entry makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
