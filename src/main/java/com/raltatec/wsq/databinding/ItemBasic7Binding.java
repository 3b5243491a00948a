/*
 * Binds an item layout whose ConstraintLayout root holds a TickSeekBar and two TextViews, the same
 * shape and child IDs as ItemBasic6Binding but inflated from a different layout. Inflation ends in
 * bind, which returns a binding only when all three children are found under the root.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.warkiz.tickseekbar.TickSeekBar;

public final class ItemBasic7Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not a nested view: bind stores the cast root in this field as well as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TickSeekBar seekBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public ItemBasic7Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TickSeekBar seekBar,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.seekBar = seekBar;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasic7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasic7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than the inflater, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(2131427591, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasic7Binding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here with id left at the failed search, so the error names that
    // view and the later lookups are not tried.
    missingId: {
      // Throws ClassCastException first if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131231862;
      TickSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131232101;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131232105;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ItemBasic7Binding((ConstraintLayout) rootView, contentLayout, seekBar, firstText,
          secondText);
    }
    // Converts the failed ID to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
