/*
 * Binds the item_task_single_audio layout, a ConstraintLayout root with two images, two
 * LinearLayouts, a ProgressBar and a countdown text view, to typed fields. inflate creates the
 * views and passes the root to bind. bind resolves the six children by id in order and throws a
 * NullPointerException naming the first absent id. progressBar is found by the id pro_seekbar, and
 * the other fields by ids close to their names.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

public final class ItemTaskSingleAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView animationView1;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final LinearLayout done;

  @NonNull
  public final LinearLayout lljxz;

  /**
   * Filled from the view with id pro_seekbar and typed as ProgressBar, so the view in the layout
   * must be a ProgressBar or a subclass of it.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView countdown;

  public ItemTaskSingleAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationView1, @NonNull ImageView animationView, @NonNull LinearLayout done,
      @NonNull LinearLayout lljxz, @NonNull ProgressBar progressBar, @NonNull TextView countdown) {
    this.rootView = rootView;
    this.animationView1 = animationView1;
    this.animationView = animationView;
    this.done = done;
    this.lljxz = lljxz;
    this.progressBar = progressBar;
    this.countdown = countdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskSingleAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskSingleAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item root for bind. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_task_single_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskSingleAudioBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    // The ids Animationview1 and Animationview differ only by the trailing digit, and lookups
    // match exactly, so each image must carry its own id. If Animationview1 is absent, the break
    // happens first and id still holds it.
    missingId: {
      id = R.id.Animationview1;
      ImageView animationView1 = ViewBindings.findChildViewById(rootView, id);
      if (animationView1 == null) {
        break missingId;
      }

      id = R.id.Animationview;
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.done;
      LinearLayout done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.lljxz;
      LinearLayout lljxz = ViewBindings.findChildViewById(rootView, id);
      if (lljxz == null) {
        break missingId;
      }

      id = R.id.pro_seekbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      // Reached only after all six lookups return views, and the root must be a ConstraintLayout
      // for the cast.
      return new ItemTaskSingleAudioBinding((ConstraintLayout) rootView, animationView1,
          animationView, done, lljxz, progressBar, countdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
