/*
 * Holds typed references to the views of one inflated item layout: a ConstraintLayout root with
 * six WheelView pickers, two TextViews, a LinearLayout and a divider View. Both inflate overloads
 * end in bind, which looks up every child by ID in a fixed order and builds the binding only when
 * all ten are found. The fields are final and point into the root's own view hierarchy, so they
 * are only meaningful while that hierarchy is in use.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;

public final class ItemBasic2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final WheelView firstWheel;

  @NonNull
  public final WheelView secondWheel;

  @NonNull
  public final WheelView thirdWheel;

  @NonNull
  public final WheelView fourthWheel;

  @NonNull
  public final WheelView fifthWheel;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final WheelView lastWheel;

  /**
   * Stores the given references without checking them; bind is the path that guarantees every one
   * was actually found.
   */
  public ItemBasic2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull WheelView firstWheel,
      @NonNull WheelView secondWheel, @NonNull WheelView thirdWheel,
      @NonNull WheelView fourthWheel, @NonNull WheelView fifthWheel,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull LinearLayout listLayout, @NonNull View divider, @NonNull WheelView lastWheel) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstWheel = firstWheel;
    this.secondWheel = secondWheel;
    this.thirdWheel = thirdWheel;
    this.fourthWheel = fourthWheel;
    this.fifthWheel = fifthWheel;
    this.firstText = firstText;
    this.secondText = secondText;
    this.listLayout = listLayout;
    this.divider = divider;
    this.lastWheel = lastWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasic2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasic2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when the caller asks for it; parent only supplies
    // layout parameters, and the addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(2131427586, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root first, so a root that is not a ConstraintLayout fails with ClassCastException
   * before any lookup. Each child is then searched among the root's descendants, and a view found
   * under an ID but of another type fails the assignment with ClassCastException.
   */
  @NonNull
  public static ItemBasic2Binding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path, with id still holding the ID of the lookup that failed.
    missingId: {
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131230993;
      WheelView firstWheel = ViewBindings.findChildViewById(rootView, id);
      if (firstWheel == null) {
        break missingId;
      }

      id = 2131231133;
      WheelView secondWheel = ViewBindings.findChildViewById(rootView, id);
      if (secondWheel == null) {
        break missingId;
      }

      id = 2131231648;
      WheelView thirdWheel = ViewBindings.findChildViewById(rootView, id);
      if (thirdWheel == null) {
        break missingId;
      }

      id = 2131231651;
      WheelView fourthWheel = ViewBindings.findChildViewById(rootView, id);
      if (fourthWheel == null) {
        break missingId;
      }

      id = 2131231861;
      WheelView fifthWheel = ViewBindings.findChildViewById(rootView, id);
      if (fifthWheel == null) {
        break missingId;
      }

      id = 2131232101;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131232104;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131232167;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = 2131232428;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Example: if every earlier lookup succeeds and this one returns null, id keeps the value
      // assigned here, so the exception names the lastWheel ID rather than an earlier one.
      id = 2131232492;
      WheelView lastWheel = ViewBindings.findChildViewById(rootView, id);
      if (lastWheel == null) {
        break missingId;
      }

      return new ItemBasic2Binding((ConstraintLayout) rootView, contentLayout, firstWheel,
          secondWheel, thirdWheel, fourthWheel, fifthWheel, firstText, secondText, listLayout,
          divider, lastWheel);
    }
    // Turns the failing numeric ID into its resource name, so the message carries a readable
    // identifier instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
