/*
 * Binds one fixed layout resource whose root is a ConstraintLayout, exposing nine of its
 * descendants as typed final fields. The inflate overloads create the view tree and forward its
 * root to bind. bind resolves every required view by ID, in ascending ID order, before calling the
 * constructor, so a returned binding never holds a null field. The first ID that cannot be found
 * stops the lookups and is reported by name in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.utils.view.VerificationCodeEditText;

public final class AcCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  /**
   * The lookup in bind is generic, so the view found at its ID is cast to VerificationCodeEditText
   * on assignment. A view of another class at that ID throws ClassCastException instead of being
   * reported as missing.
   */
  @NonNull
  public final VerificationCodeEditText codeEditText;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  public AcCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstTextView,
      @NonNull VerificationCodeEditText codeEditText, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull LinearLayout linearLayout,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull TextView fifthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.codeEditText = codeEditText;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.linearLayout = linearLayout;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params generated from a parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root's layout params match it, but attaching is done separately
    // by addView. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131427385, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCodeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path. Because id is assigned before each lookup, it names the view that failed. If all nine
    // lookups succeed, the return inside the block means the throw below is never reached.
    missingId: {
      id = 2131230878;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131231074;
      VerificationCodeEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = 2131231216;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131231281;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131231420;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131232112;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131232240;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131232322;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = 2131232346;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root class throws
      // ClassCastException here, after all nine lookups have passed.
      return new AcCodeBinding((ConstraintLayout) rootView, firstTextView, codeEditText,
          firstImageView, secondImageView, linearLayout, secondTextView, thirdTextView,
          fourthTextView, fifthTextView);
    }
    // getResourceName converts the ID kept by the failed step into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
