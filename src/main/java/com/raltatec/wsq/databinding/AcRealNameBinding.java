/*
 * Binds the ac_real_name layout, a LinearLayout root with one text view, three edit fields and one
 * image, to typed final fields. Both inflate overloads end in bind. bind looks up the five
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Field names do not follow the ids: textOne is found under text_ten and imageOne under
 * image_eight.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

public final class AcRealNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final EditText editOne;

  @NonNull
  public final EditText editTwo;

  @NonNull
  public final EditText editThree;

  @NonNull
  public final ImageView imageOne;

  public AcRealNameBinding(@NonNull LinearLayout rootView, @NonNull TextView textOne,
      @NonNull EditText editOne, @NonNull EditText editTwo, @NonNull EditText editThree,
      @NonNull ImageView imageOne) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.editOne = editOne;
    this.editTwo = editTwo;
    this.editThree = editThree;
    this.imageOne = imageOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView step below, so parent has to be non-null only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ac_real_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcRealNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Field textOne is filled from id text_ten. If the layout id changes, this constant has to
      // change with it; the field name does not track it.
      id = R.id.text_ten;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.edit_one;
      EditText editOne = ViewBindings.findChildViewById(rootView, id);
      if (editOne == null) {
        break missingId;
      }

      id = R.id.edit_two;
      EditText editTwo = ViewBindings.findChildViewById(rootView, id);
      if (editTwo == null) {
        break missingId;
      }

      id = R.id.edit_three;
      EditText editThree = ViewBindings.findChildViewById(rootView, id);
      if (editThree == null) {
        break missingId;
      }

      // imageOne comes from image_eight, the same id that AcRecommendBinding and AcRewardBinding
      // use for their own imageOne.
      id = R.id.image_eight;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      return new AcRealNameBinding((LinearLayout) rootView, textOne, editOne, editTwo, editThree,
          imageOne);
    }
    // id still holds the id of the failed lookup. For example, with edit_two missing, the message
    // ends in a name of the form package:id/edit_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
