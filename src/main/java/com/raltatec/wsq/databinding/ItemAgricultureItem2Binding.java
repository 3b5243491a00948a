/*
 * Binds a LinearLayout root holding an EditText, a TextView field named lineView, a content
 * LinearLayout and three more text views. inflate creates the tree and calls bind, which looks up
 * the six children in a fixed order and constructs the binding only when every one is found. Two
 * of the ids come from the R class imported from com.noober.background instead of integer
 * literals. The first missing child ends construction with a NullPointerException naming its
 * resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.R;

public final class ItemAgricultureItem2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView lineView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView tv1;

  public ItemAgricultureItem2Binding(@NonNull LinearLayout rootLayout,
      @NonNull EditText editText, @NonNull TextView lineView, @NonNull LinearLayout layoutContent,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView tv1) {
    this.rootLayout = rootLayout;
    this.editText = editText;
    this.lineView = lineView;
    this.layoutContent = layoutContent;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAgricultureItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgricultureItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params during inflation; the view joins it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(2131427572, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgricultureItem2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = 2131231043;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The id comes from the imported R class, so the lookup succeeds only if the inflated layout
      // gives this view that same id; otherwise bind throws with this id.
      id = R.id.line;
      TextView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = 2131231568;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = 2131232194;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131232196;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Last lookup; if tv1 alone is missing, the five earlier children were found and the message
      // names R.id.tv1.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Reached only with all six children present; the cast requires the root to be a
      // LinearLayout.
      return new ItemAgricultureItem2Binding((LinearLayout) rootView, editText, lineView,
          layoutContent, textFirst, textSecond, tv1);
    }
    // The exception carries only the first missing view's name, so after adding that view, a
    // second missing one shows up on the next run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
