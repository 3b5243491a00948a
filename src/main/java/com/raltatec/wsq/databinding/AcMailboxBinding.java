/*
 * Wraps the ac_mailbox layout: a LinearLayout root with three TextViews and two EditTexts. inflate
 * builds the tree, and bind fetches backImageView, bindButton, edMailbox, edYzm and
 * sendCodeTextView in that order. bind raises a NullPointerException naming the first view that is
 * absent, so only a complete set reaches the constructor.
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

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_mailbox layout; bind() finds each one, so no field is null.
 */
public final class AcMailboxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared and looked up as a TextView, so the layout view under this id must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView backImageView;

  @NonNull
  public final TextView bindButton;

  @NonNull
  public final EditText edMailbox;

  @NonNull
  public final EditText edYzm;

  @NonNull
  public final TextView sendCodeTextView;

  public AcMailboxBinding(@NonNull LinearLayout rootView, @NonNull TextView backImageView, @NonNull TextView bindButton,
      @NonNull EditText edMailbox, @NonNull EditText edYzm,
      @NonNull TextView sendCodeTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.bindButton = bindButton;
    this.edMailbox = edMailbox;
    this.edYzm = edYzm;
    this.sendCodeTextView = sendCodeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent nor attach is given, so the root is left detached with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_mailbox, parent, false);
    // attachToParent true requires a non-null parent. The inflate call above never attaches, so
    // this is the only add.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcMailboxBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id on the absent view. With the
    // first three found and edYzm absent, sendCodeTextView is never searched and edYzm is named.
    missingId: {
      id = R.id.backImageView;
      TextView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.bindButton;
      TextView bindButton = ViewBindings.findChildViewById(rootView, id);
      if (bindButton == null) {
        break missingId;
      }

      id = R.id.edMailbox;
      EditText edMailbox = ViewBindings.findChildViewById(rootView, id);
      if (edMailbox == null) {
        break missingId;
      }

      id = R.id.edYzm;
      EditText edYzm = ViewBindings.findChildViewById(rootView, id);
      if (edYzm == null) {
        break missingId;
      }

      id = R.id.sendCodeTextView;
      TextView sendCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeTextView == null) {
        break missingId;
      }

      return new AcMailboxBinding((LinearLayout) rootView, backImageView, bindButton, edMailbox, edYzm, sendCodeTextView);
    }
    // getResourceName converts the stored int into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
