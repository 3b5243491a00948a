/*
 * Binds an item whose root is a ConstraintLayout holding an EditText, two LinearLayouts and three
 * TextViews. inflate creates the view tree from the layout resource and hands the root to bind.
 * bind casts the root once for contentLayout, then resolves the children in a fixed order,
 * throwing on the first missing one. contentLayout and rootView are the same object.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 类型10
 */
public final class ItemBasic10Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind takes it from the root rather than searching, so it is never
   * reported as missing.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  public ItemBasic10Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText inputField,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.inputField = inputField;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasic10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasic10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params while attachToParent is false. When the flag is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(2131427577, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasic10Binding bind(@NonNull View rootView) {
    // This cast runs before the labeled block, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child lookup.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    // Leaving the block early keeps the id of the missing view in id.
    int id;
    // A break leaves id at the first absent child. For example, if inputField and leftLayout are
    // found but rightLayout is not, id is 2131231535 and the message names that resource.
    missingId: {
      id = 2131231043;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131231479;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131231535;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131232101;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131232105;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Only this id differs from ItemBasic11Binding, which looks up valueText under 2131232317.
      // The other child ids match between the two bindings.
      id = 2131232284;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // rootView is cast a second time here, and the same object also goes in as contentLayout.
      // The argument order follows the constructor.
      return new ItemBasic10Binding((ConstraintLayout) rootView, contentLayout, inputField,
          leftLayout, rightLayout, titleText, subtitleText, valueText);
    }
    // Reached only through a break, so id holds the first child whose lookup returned null. Its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
