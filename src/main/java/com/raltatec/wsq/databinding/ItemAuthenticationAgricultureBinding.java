/*
 * Binds an authentication form item whose root is a LinearLayout holding two EditTexts, six child
 * row layouts, three RecyclerViews and eleven TextViews. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind resolves the children in a fixed order and stops at
 * the first one that is absent. On success, all references go into one immutable holder whose
 * fields callers read afterwards. addressLayout is not looked up: it is the root view itself, so
 * it and rootView refer to the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raltatec.wsq.R;

/**
 * 认证-农产品
 */
public final class ItemAuthenticationAgricultureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView. bind casts the root instead of searching for a child, so this layout
   * is never null-checked or reported as missing.
   */
  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView addressValue;

  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final TextView contactValue;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceValue;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final TextView levelValue;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView remarkValue;

  @NonNull
  public final LinearLayout remarkLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout typeLayout;

  @NonNull
  public final TextView typeValue;

  /**
   * Resolved through R.id.tv2 rather than a numeric literal like the other views, so its id comes
   * from the generated R class at build time.
   */
  @NonNull
  public final TextView tv2;

  /**
   * Parameter order differs from field declaration order: inputs come first, then layouts, lists
   * and texts, each grouped by type. bind passes arguments by position in this order, and swapping
   * two of the same type would still compile but would bind the wrong view.
   */
  public ItemAuthenticationAgricultureBinding(@NonNull LinearLayout rootView,
      @NonNull EditText nameInput, @NonNull EditText codeInput,
      @NonNull LinearLayout addressLayout, @NonNull LinearLayout contactLayout,
      @NonNull LinearLayout dateLayout, @NonNull LinearLayout priceLayout,
      @NonNull LinearLayout levelLayout, @NonNull LinearLayout remarkLayout,
      @NonNull LinearLayout typeLayout, @NonNull RecyclerView attachmentList,
      @NonNull RecyclerView imageList, @NonNull RecyclerView photoList,
      @NonNull TextView addressValue, @NonNull TextView contactValue, @NonNull TextView dateValue,
      @NonNull TextView footerText, @NonNull TextView hintText, @NonNull TextView priceValue,
      @NonNull TextView levelValue, @NonNull TextView remarkValue, @NonNull TextView statusText,
      @NonNull TextView typeValue, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.codeInput = codeInput;
    this.addressLayout = addressLayout;
    this.contactLayout = contactLayout;
    this.dateLayout = dateLayout;
    this.priceLayout = priceLayout;
    this.levelLayout = levelLayout;
    this.remarkLayout = remarkLayout;
    this.typeLayout = typeLayout;
    this.attachmentList = attachmentList;
    this.imageList = imageList;
    this.photoList = photoList;
    this.addressValue = addressValue;
    this.contactValue = contactValue;
    this.dateValue = dateValue;
    this.footerText = footerText;
    this.hintText = hintText;
    this.priceValue = priceValue;
    this.levelValue = levelValue;
    this.remarkValue = remarkValue;
    this.statusText = statusText;
    this.typeValue = typeValue;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthenticationAgricultureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthenticationAgricultureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done separately below
    // so that the root passed to bind is the inflated view, not the parent.
    View root = inflater.inflate(2131427573, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthenticationAgricultureBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view in id.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first absent
    // child. A later missing child is not reported until the earlier ones are present. For
    // example, if contactLayout is found but dateLayout is not, id is 2131231568 when the break
    // runs and the exception names that resource.
    missingId: {
      id = 2131231044;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131231045;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // The root doubles as addressLayout. If the inflated root is not a LinearLayout, this cast
      // throws ClassCastException before any missing-id message can be built.
      LinearLayout addressLayout = (LinearLayout) rootView;

      id = 2131231567;
      LinearLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = 2131231568;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = 2131231569;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = 2131231570;
      LinearLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = 2131231571;
      LinearLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (remarkLayout == null) {
        break missingId;
      }

      id = 2131231572;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = 2131231812;
      // The three RecyclerViews are only located here. Adapters and layout managers are not set by
      // the binding and have to be attached by whoever uses it.
      RecyclerView attachmentList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      id = 2131231817;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = 2131231818;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = 2131232196;
      TextView addressValue = ViewBindings.findChildViewById(rootView, id);
      if (addressValue == null) {
        break missingId;
      }

      id = 2131232198;
      TextView contactValue = ViewBindings.findChildViewById(rootView, id);
      if (contactValue == null) {
        break missingId;
      }

      id = 2131232200;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = 2131232204;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131232367;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131232368;
      TextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      id = 2131232369;
      TextView levelValue = ViewBindings.findChildViewById(rootView, id);
      if (levelValue == null) {
        break missingId;
      }

      id = 2131232370;
      TextView remarkValue = ViewBindings.findChildViewById(rootView, id);
      if (remarkValue == null) {
        break missingId;
      }

      id = 2131232371;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131232372;
      TextView typeValue = ViewBindings.findChildViewById(rootView, id);
      if (typeValue == null) {
        break missingId;
      }

      // Same null check as the literal ids: if tv2 is absent, the message names R.id.tv2.
      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // addressLayout is passed twice, as rootView and as addressLayout, because both name the
      // root. The remaining arguments follow the constructor's grouped order, not the lookup order
      // above.
      return new ItemAuthenticationAgricultureBinding(addressLayout, nameInput, codeInput,
          addressLayout, contactLayout, dateLayout, priceLayout, levelLayout, remarkLayout,
          typeLayout, attachmentList, imageList, photoList, addressValue, contactValue, dateValue,
          footerText, hintText, priceValue, levelValue, remarkValue, statusText, typeValue, tv2);
    }
    // Turns the numeric id of the first missing child into its resource name, so the
    // NullPointerException message identifies the view in the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
