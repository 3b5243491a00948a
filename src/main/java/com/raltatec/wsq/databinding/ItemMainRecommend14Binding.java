/*
 * Binds the item_main_recommend14 layout: two plain views, a cover image and a content text under
 * a LinearLayout root. The inflate overloads inflate the layout and always end in bind. bind finds
 * each child by id in field order, then calls the constructor. If a view is missing, it throws
 * naming the first id that was not found.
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
 * Holds the views of the item_main_recommend14 layout; bind() finds each one, so no field is null.
 */
public final class ItemMainRecommend14Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods such as background or visibility setters are
   * available without a cast. The same holds for gradientView.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView tvContent;

  /**
   * bgView and gradientView share the type View, so passing them in swapped order compiles but
   * binds each field to the other view.
   */
  public ItemMainRecommend14Binding(@NonNull LinearLayout rootView, @NonNull View bgView, @NonNull View gradientView, @NonNull ImageView imgCover,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.gradientView = gradientView;
    this.imgCover = imgCover;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainRecommend14Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only supplies layout parameters during inflation. attachToParent true
   * with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemMainRecommend14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_recommend14, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainRecommend14Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break exits with the failed id. If bgView and gradientView
    // exist but imgCover does not, the message names imgCover.
    missingId: {
      id = R.id.bgView;
      // Any view type is accepted here, since the target is View. A missing id is the only way
      // this step can fail.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all four children were found.
      return new ItemMainRecommend14Binding((LinearLayout) rootView, bgView, gradientView, imgCover, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message combines the fixed prefix with the full resource name, such as one ending
    // in id/tvContent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
