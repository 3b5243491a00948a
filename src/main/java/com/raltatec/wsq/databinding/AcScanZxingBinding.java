/*
 * Binds the ac_scan_zxing layout, whose root is a FrameLayout, unlike the LinearLayout roots of
 * the other bindings in this package. It holds an image, a CameraX PreviewView and a zxing
 * ViewfinderView. bind finds them in that order and throws a NullPointerException naming the first
 * missing id, and both inflate overloads end in bind. Nothing here starts the camera or draws on
 * the viewfinder; the binding only holds the views.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.king.zxing.ViewfinderView;
import com.raltatec.wsq.R;

public final class AcScanZxingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  public AcScanZxingBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageOne,
      @NonNull PreviewView previewView, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcScanZxingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcScanZxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_scan_zxing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcScanZxingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The field imageOne is filled from id image_seventeen.
      id = R.id.image_seventeen;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      // previewView and viewfinderView use ids spelled exactly like their fields, so here the
      // field names follow the ids.
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new AcScanZxingBinding((FrameLayout) rootView, imageOne, previewView, viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
