/*
 * Holds typed references to the views of the ac_qualifications_authentication layout, so callers
 * reach each view through a field. Both inflate overloads inflate the layout and end in bind; bind
 * can also be called directly on a root that was already inflated from this layout. bind looks up
 * thirty-two required child views by id in a fixed order. If every lookup succeeds, it hands them
 * and the root to the constructor. At the first id it cannot find, it throws a
 * NullPointerException that names that id. Every field is final, so a binding never changes which
 * views it points to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Implements ViewBinding, whose one required method is getRoot. The static factories below are the
 * usual way to get an instance, because the constructor neither looks up nor checks anything.
 */
public final class AcQualificationsAuthenticationBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * imageOne to imageTwelve are filled from ids image_one to image_twelve, and imageThirteen to
   * imageFifteen from image_thirteen to image_fifteen, as bind pairs them.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final ImageView imageEight;

  @NonNull
  public final ImageView imageNine;

  @NonNull
  public final ImageView imageTen;

  @NonNull
  public final ImageView imageEleven;

  @NonNull
  public final ImageView imageTwelve;

  /**
   * layoutOne to layoutEight come from ids layout_one to layout_eight. A view with one of those
   * ids but of another type fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final ImageView imageThirteen;

  /**
   * textOne to textNine come from ids text_one to text_nine.
   */
  @NonNull
  public final TextView textOne;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final ImageView imageFourteen;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final ImageView imageFifteen;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final LinearLayout layoutSeven;

  @NonNull
  public final LinearLayout layoutEight;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  public AcQualificationsAuthenticationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull ImageView imageFive, @NonNull ImageView imageSix,
      @NonNull ImageView imageSeven, @NonNull ImageView imageEight, @NonNull ImageView imageNine,
      @NonNull ImageView imageTen, @NonNull ImageView imageEleven, @NonNull ImageView imageTwelve,
      @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
      @NonNull LinearLayout layoutThree, @NonNull ImageView imageThirteen, @NonNull TextView textOne,
      @NonNull LinearLayout layoutFour, @NonNull ImageView imageFourteen, @NonNull TextView textTwo,
      @NonNull LinearLayout layoutFive, @NonNull ImageView imageFifteen, @NonNull TextView textThree,
      @NonNull LinearLayout layoutSix, @NonNull LinearLayout layoutSeven,
      @NonNull LinearLayout layoutEight, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
      @NonNull TextView textNine) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.imageEight = imageEight;
    this.imageNine = imageNine;
    this.imageTen = imageTen;
    this.imageEleven = imageEleven;
    this.imageTwelve = imageTwelve;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.imageThirteen = imageThirteen;
    this.textOne = textOne;
    this.layoutFour = layoutFour;
    this.imageFourteen = imageFourteen;
    this.textTwo = textTwo;
    this.layoutFive = layoutFive;
    this.imageFifteen = imageFifteen;
    this.textThree = textThree;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no layout params are built from the root's
   * layout attributes, and the caller decides where the view goes.
   */
  @NonNull
  public static AcQualificationsAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static AcQualificationsAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view itself. A non-null parent is
    // still used to build the root's layout params, and attaching happens only in the step below.
    View root = inflater.inflate(R.layout.ac_qualifications_authentication, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child. This happens before
      // bind runs, so a failing lookup leaves the view already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the final step casts it. All thirty-two ids must
   * resolve to views beneath it.
   */
  @NonNull
  public static AcQualificationsAuthenticationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, past the return, to the error lines. id
    // is declared outside the block and set before each lookup, so it still holds the id that
    // failed.
    missingId: {
      // Lookups run in this fixed order and the first missing view ends the search. Only one id is
      // reported even when several views are absent.
      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.image_four;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.image_five;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.image_six;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.image_seven;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.image_eight;
      ImageView imageEight = ViewBindings.findChildViewById(rootView, id);
      if (imageEight == null) {
        break missingId;
      }

      id = R.id.image_nine;
      ImageView imageNine = ViewBindings.findChildViewById(rootView, id);
      if (imageNine == null) {
        break missingId;
      }

      id = R.id.image_ten;
      ImageView imageTen = ViewBindings.findChildViewById(rootView, id);
      if (imageTen == null) {
        break missingId;
      }

      id = R.id.image_eleven;
      ImageView imageEleven = ViewBindings.findChildViewById(rootView, id);
      if (imageEleven == null) {
        break missingId;
      }

      id = R.id.image_twelve;
      ImageView imageTwelve = ViewBindings.findChildViewById(rootView, id);
      if (imageTwelve == null) {
        break missingId;
      }

      id = R.id.layout_one;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layout_three;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.image_thirteen;
      ImageView imageThirteen = ViewBindings.findChildViewById(rootView, id);
      if (imageThirteen == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.layout_four;
      LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.image_fourteen;
      ImageView imageFourteen = ViewBindings.findChildViewById(rootView, id);
      if (imageFourteen == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.layout_five;
      LinearLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = R.id.image_fifteen;
      ImageView imageFifteen = ViewBindings.findChildViewById(rootView, id);
      if (imageFifteen == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.layout_six;
      LinearLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
      if (layoutSix == null) {
        break missingId;
      }

      id = R.id.layout_seven;
      LinearLayout layoutSeven = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeven == null) {
        break missingId;
      }

      id = R.id.layout_eight;
      LinearLayout layoutEight = ViewBindings.findChildViewById(rootView, id);
      if (layoutEight == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.text_six;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.text_seven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.text_eight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.text_nine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeeded. The cast throws ClassCastException if
      // the root is some other kind of view.
      return new AcQualificationsAuthenticationBinding((LinearLayout) rootView, imageOne, imageTwo,
          imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight, imageNine, imageTen,
          imageEleven, imageTwelve, layoutOne, layoutTwo, layoutThree, imageThirteen, textOne,
          layoutFour, imageFourteen, textTwo, layoutFive, imageFifteen, textThree, layoutSix,
          layoutSeven, layoutEight, textFour, textFive, textSix, textSeven, textEight, textNine);
    }
    // Example: if image_one and image_two are found but image_three is not, id equals
    // R.id.image_three here. getResourceName then returns a name of the form
    // package:id/image_three.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the id in the message means a layout that lacks a required view fails at
    // bind time, not later when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
