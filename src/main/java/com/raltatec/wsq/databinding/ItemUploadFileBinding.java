/*
 * Inflates item_upload_file, whose root is a MaterialCardView, and binds three TextViews for name,
 * size and status. bind casts the root once and stores it as both rootView and cardContent. It
 * then looks up the text views in order and throws naming the first absent id.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.raltatec.wsq.R;

public final class ItemUploadFileBinding implements ViewBinding {

  @NonNull
  public final MaterialCardView rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final MaterialCardView cardContent;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView statusText;

  public ItemUploadFileBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardContent, @NonNull TextView nameText,
      @NonNull TextView sizeText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadFileBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before the missing-child checks run.
    MaterialCardView cardContent = (MaterialCardView) rootView;

    // id tracks the current lookup: if name_text and size_text resolve but status_text does not,
    // the message names status_text.
    int id;
    missingId: {
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ItemUploadFileBinding((MaterialCardView) rootView, cardContent, nameText,
          sizeText, statusText);
    }
    // Only reached via break, with id naming the first view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
