/*
 * Binds an item layout whose ConstraintLayout root holds an EditText, a RecyclerView and two
 * TextViews. Both inflate overloads inflate the layout and hand the root to bind, which looks up
 * the four children in order and stops at the first one missing with a NullPointerException naming
 * it. The fields are final once built.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBasic8Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the cast root again, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public ItemBasic8Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText inputEdit,
      @NonNull RecyclerView recyclerList, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.inputEdit = inputEdit;
    this.recyclerList = recyclerList;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasic8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasic8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the addView below attaches instead, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(2131427592, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasic8Binding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // A null lookup exits this block with id still set to the failed ID. For example, if inputEdit
    // is found but recyclerList is not, the message names the recyclerList ID.
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before any
      // lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131231043;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = 2131231812;
      // The result is typed by assignment, so a view found under this ID that is not a
      // RecyclerView fails with ClassCastException.
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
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

      return new ItemBasic8Binding((ConstraintLayout) rootView, contentLayout, inputEdit,
          recyclerList, firstText, secondText);
    }
    // Turns the failed ID into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
