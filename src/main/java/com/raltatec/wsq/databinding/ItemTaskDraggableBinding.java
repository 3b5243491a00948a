/*
 * Binds the item_task_draggable layout, a LinearLayout root with two text views, to typed fields.
 * bind looks up tv_drag_title and then tv_drag_code below the root and throws a
 * NullPointerException naming whichever is absent first. inflate only creates the root and hands
 * it to bind.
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

public final class ItemTaskDraggableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id tv_drag_title, while tvTaskCode comes from tv_drag_code.
   */
  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTaskCode;

  /**
   * tvTitle is stored as tvTaskTitle and tvSubtitle as tvTaskCode, by position and with no checks.
   */
  public ItemTaskDraggableBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.tvTaskTitle = tvTitle;
    this.tvTaskCode = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskDraggableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskDraggableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_task_draggable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskDraggableBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    missingId: {
      id = R.id.tv_drag_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tv_drag_code;
      TextView tvTaskCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or ClassCastException is thrown after both
      // lookups have succeeded.
      return new ItemTaskDraggableBinding((LinearLayout) rootView, tvTaskTitle, tvTaskCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
