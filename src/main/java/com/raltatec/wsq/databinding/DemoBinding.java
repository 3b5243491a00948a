/*
 * Binds the views of one inflated layout, rooted at a MotionLayout, to public final fields so
 * callers reach them without repeated lookups. inflate creates the view tree from a layout
 * resource and passes its root to bind. bind checks each required child in a fixed order and
 * aborts at the first one not found, with a NullPointerException naming its resource. Otherwise it
 * calls the constructor with every view. The root appears twice, as rootView and as motionLayout,
 * both taken from the same object, and an instance holds references only.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.yalantis.ucrop.R;

public final class DemoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and identical to motionLayout when built by bind.
   */
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout linear;

  @NonNull
  public final LinearLayout linear4;

  @NonNull
  public final ImageView image;

  /**
   * Declared as ShapeableImageView, a narrower type than image, so bind requires that exact kind
   * of view under its ID.
   */
  @NonNull
  public final ShapeableImageView image2;

  @NonNull
  public final TextView text;

  /**
   * The xin fields run in text order (xin, xin1, xin10 through xin14, then xin2 through xin9), not
   * numeric order. The same order is used in the fields, the constructor parameters, the bind
   * lookups and the constructor call, so keep all four in step when editing.
   */
  @NonNull
  public final LinearLayout xin;

  @NonNull
  public final LinearLayout xin1;

  @NonNull
  public final LinearLayout xin10;

  @NonNull
  public final LinearLayout xin11;

  @NonNull
  public final LinearLayout xin12;

  @NonNull
  public final LinearLayout xin13;

  @NonNull
  public final LinearLayout xin14;

  @NonNull
  public final LinearLayout xin2;

  @NonNull
  public final LinearLayout xin3;

  @NonNull
  public final LinearLayout xin4;

  @NonNull
  public final LinearLayout xin5;

  @NonNull
  public final LinearLayout xin6;

  @NonNull
  public final LinearLayout xin7;

  @NonNull
  public final LinearLayout xin8;

  @NonNull
  public final LinearLayout xin9;

  /**
   * Not looked up by ID: bind fills it by casting the root.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView yun;

  @NonNull
  public final TextView yun2;

  @NonNull
  public final TextView yun3;

  @NonNull
  public final TextView yun4;

  @NonNull
  public final TextView yun5;

  /**
   * Stores each argument without checks. Arguments are positional and many share the type
   * LinearLayout or TextView, so a swapped pair would still compile.
   */
  public DemoBinding(@NonNull MotionLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout linear, @NonNull LinearLayout linear4, @NonNull ImageView image,
      @NonNull ShapeableImageView image2, @NonNull TextView text, @NonNull LinearLayout xin,
      @NonNull LinearLayout xin1, @NonNull LinearLayout xin10, @NonNull LinearLayout xin11,
      @NonNull LinearLayout xin12, @NonNull LinearLayout xin13, @NonNull LinearLayout xin14,
      @NonNull LinearLayout xin2, @NonNull LinearLayout xin3, @NonNull LinearLayout xin4,
      @NonNull LinearLayout xin5, @NonNull LinearLayout xin6, @NonNull LinearLayout xin7,
      @NonNull LinearLayout xin8, @NonNull LinearLayout xin9, @NonNull MotionLayout motionLayout,
      @NonNull TextView yun, @NonNull TextView yun2, @NonNull TextView yun3,
      @NonNull TextView yun4, @NonNull TextView yun5) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.linear = linear;
    this.linear4 = linear4;
    this.image = image;
    this.image2 = image2;
    this.text = text;
    this.xin = xin;
    this.xin1 = xin1;
    this.xin10 = xin10;
    this.xin11 = xin11;
    this.xin12 = xin12;
    this.xin13 = xin13;
    this.xin14 = xin14;
    this.xin2 = xin2;
    this.xin3 = xin3;
    this.xin4 = xin4;
    this.xin5 = xin5;
    this.xin6 = xin6;
    this.xin7 = xin7;
    this.xin8 = xin8;
    this.xin9 = xin9;
    this.motionLayout = motionLayout;
    this.yun = yun;
    this.yun2 = yun2;
    this.yun3 = yun3;
    this.yun4 = yun4;
    this.yun5 = yun5;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root. The parent, when
    // present, only shapes the layout parameters.
    View root = inflater.inflate(2131427459, parent, false);
    // A true attachToParent needs a non-null parent, because addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the error path,
    // with id still holding the ID of the view that failed.
    missingId: {
      id = 2131230856;
      // findChildViewById returns null when no view beneath rootView carries this ID, which sends
      // control to the break.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131230935;
      ConstraintLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = 2131230952;
      LinearLayout linear4 = ViewBindings.findChildViewById(rootView, id);
      if (linear4 == null) {
        break missingId;
      }

      // This ID is read from the imported R class rather than written as a numeric literal. bind
      // still requires a view with it in the inflated tree.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131231206;
      // findChildViewById is generic, so a view found under this ID that is not a
      // ShapeableImageView fails the assignment with ClassCastException instead of returning null.
      ShapeableImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131231326;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131231363;
      LinearLayout xin = ViewBindings.findChildViewById(rootView, id);
      if (xin == null) {
        break missingId;
      }

      id = 2131231368;
      LinearLayout xin1 = ViewBindings.findChildViewById(rootView, id);
      if (xin1 == null) {
        break missingId;
      }

      id = 2131231369;
      LinearLayout xin10 = ViewBindings.findChildViewById(rootView, id);
      if (xin10 == null) {
        break missingId;
      }

      id = 2131231376;
      LinearLayout xin11 = ViewBindings.findChildViewById(rootView, id);
      if (xin11 == null) {
        break missingId;
      }

      id = 2131231380;
      LinearLayout xin12 = ViewBindings.findChildViewById(rootView, id);
      if (xin12 == null) {
        break missingId;
      }

      id = 2131231381;
      LinearLayout xin13 = ViewBindings.findChildViewById(rootView, id);
      if (xin13 == null) {
        break missingId;
      }

      id = 2131231382;
      LinearLayout xin14 = ViewBindings.findChildViewById(rootView, id);
      if (xin14 == null) {
        break missingId;
      }

      id = 2131231384;
      LinearLayout xin2 = ViewBindings.findChildViewById(rootView, id);
      if (xin2 == null) {
        break missingId;
      }

      id = 2131231385;
      LinearLayout xin3 = ViewBindings.findChildViewById(rootView, id);
      if (xin3 == null) {
        break missingId;
      }

      id = 2131231386;
      LinearLayout xin4 = ViewBindings.findChildViewById(rootView, id);
      if (xin4 == null) {
        break missingId;
      }

      id = 2131231388;
      LinearLayout xin5 = ViewBindings.findChildViewById(rootView, id);
      if (xin5 == null) {
        break missingId;
      }

      id = 2131231414;
      LinearLayout xin6 = ViewBindings.findChildViewById(rootView, id);
      if (xin6 == null) {
        break missingId;
      }

      id = 2131231465;
      LinearLayout xin7 = ViewBindings.findChildViewById(rootView, id);
      if (xin7 == null) {
        break missingId;
      }

      id = 2131231478;
      LinearLayout xin8 = ViewBindings.findChildViewById(rootView, id);
      if (xin8 == null) {
        break missingId;
      }

      id = 2131231479;
      LinearLayout xin9 = ViewBindings.findChildViewById(rootView, id);
      if (xin9 == null) {
        break missingId;
      }

      // The root cast happens after all xin lookups, so a root of the wrong type is only detected
      // once those children exist.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = 2131232101;
      TextView yun = ViewBindings.findChildViewById(rootView, id);
      if (yun == null) {
        break missingId;
      }

      id = 2131232111;
      TextView yun2 = ViewBindings.findChildViewById(rootView, id);
      if (yun2 == null) {
        break missingId;
      }

      id = 2131232114;
      TextView yun3 = ViewBindings.findChildViewById(rootView, id);
      if (yun3 == null) {
        break missingId;
      }

      id = 2131232184;
      TextView yun4 = ViewBindings.findChildViewById(rootView, id);
      if (yun4 == null) {
        break missingId;
      }

      id = 2131232196;
      TextView yun5 = ViewBindings.findChildViewById(rootView, id);
      if (yun5 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. rootView is cast again here, so rootView
      // and motionLayout are one object.
      return new DemoBinding((MotionLayout) rootView, frameLayout, linear, linear4, image, image2,
          text, xin, xin1, xin10, xin11, xin12, xin13, xin14, xin2, xin3, xin4, xin5, xin6, xin7,
          xin8, xin9, motionLayout, yun, yun2, yun3, yun4, yun5);
    }
    // Converts the leftover numeric ID into its resource name, so the message identifies the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
