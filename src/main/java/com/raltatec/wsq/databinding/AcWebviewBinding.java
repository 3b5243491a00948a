/*
 * Binds the ac_webview layout, which holds a PDFView, two ProgressBars, a FrameLayout, an
 * ImageView and several TextViews. inflate() inflates the layout and passes its root to bind().
 * bind() looks up ten child views in a fixed order and constructs the binding only after all of
 * them are found. The instance never changes afterwards; callers show getRoot() and drive the
 * views through the final fields.
 */
package com.raltatec.wsq.databinding;

import com.github.barteksc.pdfviewer.PDFView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_webview layout; bind() finds each one, so no field is null.
 */
public final class AcWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView clTitle;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * Keeps the eleven references exactly as passed and checks none of them against null; bind()
   * finds each one before it calls this.
   */
  public AcWebviewBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull TextView backButton, @NonNull TextView clTitle,
      @NonNull ImageView imgShare, @NonNull PDFView pdfView,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar1,
      @NonNull TextView titleText, @NonNull TextView tvTitle,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.back = back;
    this.backButton = backButton;
    this.clTitle = clTitle;
    this.imgShare = imgShare;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.titleText = titleText;
    this.tvTitle = tvTitle;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no XML layout params until a container adds
    // it and supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so the inflater uses parent only for layout params.
    // The explicit addView below does the attaching, and a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.ac_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcWebviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw with id still set to
    // that lookup's id. Lookups run in field order, so if both progressBar and webContainer were
    // absent, the exception would name progressBar, the first one checked.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clTitle;
      TextView clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webContainer;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AcWebviewBinding((LinearLayout) rootView, back, backButton, clTitle, imgShare, pdfView, progressBar,
          progressBar1, titleText, tvTitle, webContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
