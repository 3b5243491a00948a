/*
 * Gives typed access to the views of the ac_sub_community layout: a LinearLayout root, an
 * ImageView, a SlidingTabLayout2 and a ViewPager2. The inflate methods build the tree from that
 * layout and pass it to bind, which finds each child by id and either returns a binding or throws
 * when one is absent.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.raltatec.wsq.R;

public final class AcSubCommunityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootElement;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SlidingTabLayout2 mTlTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public AcSubCommunityBinding(@NonNull LinearLayout rootElement,
      @NonNull ImageView imageView, @NonNull SlidingTabLayout2 mTlTabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootElement = rootElement;
    // The ImageView stored here is the one bind finds under R.id.iv_back.
    this.imageView = imageView;
    this.mTlTabLayout = mTlTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootElement;
  }

  @NonNull
  public static AcSubCommunityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the view it sought, so the
    // code after it can name that view.
    missingId: {
      id = R.id.iv_back;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mTlTabLayout;
      SlidingTabLayout2 mTlTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mTlTabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new AcSubCommunityBinding((LinearLayout) rootView, imageView, mTlTabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AcSubCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSubCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_sub_community, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
