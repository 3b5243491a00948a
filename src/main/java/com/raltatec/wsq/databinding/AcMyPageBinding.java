/*
 * Binds the ac_my_page layout: a LinearLayout root with twelve required children, among them
 * ivAvatar, the rvTags list, a SlidingTabLayout2 and a ViewPager2. Both inflate overloads create
 * the tree and pass it to bind. bind checks the children one at a time in declaration order and
 * constructs the binding only after the last one is found. The first id it cannot find ends the
 * process with an exception that names it.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.raltatec.wsq.R;

/**
 * Holds the views of the ac_my_page layout; bind() finds each one, so no field is null.
 */
public final class AcMyPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * btnBack is a TextView and btnEdit is an EditText. The field types mirror what bind assigns, so
   * a layout that uses another widget class for either id makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final EditText btnEdit;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RecyclerView rvTags;

  /**
   * tabLayout and viewPager are stored separately. This class never links them, so any pairing of
   * tabs to pages has to be done by the code that uses the binding.
   */
  @NonNull
  public final SlidingTabLayout2 tabLayout;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvFollowerCount;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only assigns the fields and does no lookup of its own. The guarantee that no field is null
   * comes from bind, not from this constructor.
   */
  public AcMyPageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull EditText btnEdit, @NonNull ImageView ivAvatar,
      @NonNull RecyclerView rvTags, @NonNull SlidingTabLayout2 tabLayout,
      @NonNull TextView tvFollowCount, @NonNull TextView tvFollowerCount,
      @NonNull TextView tvIntroduce, @NonNull TextView tvLikeCount,
      @NonNull TextView tvName, @NonNull TextView tvSub, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.ivAvatar = ivAvatar;
    this.rvTags = rvTags;
    this.tabLayout = tabLayout;
    this.tvFollowCount = tvFollowCount;
    this.tvFollowerCount = tvFollowerCount;
    this.tvIntroduce = tvIntroduce;
    this.tvLikeCount = tvLikeCount;
    this.tvName = tvName;
    this.tvSub = tvSub;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcMyPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, giving a tree that is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams from it.
    // Attaching happens separately just below.
    View root = inflater.inflate(R.layout.ac_my_page, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcMyPageBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id pointing at the lookup that failed. The code after this block uses it
    // to build the error message.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      EditText btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // SlidingTabLayout2 comes from a third-party library but is found the same way as the
      // platform widgets. A mismatched class still fails at this assignment.
      SlidingTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvFollowCount;
      TextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tvFollowerCount;
      TextView tvFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerCount == null) {
        break missingId;
      }

      id = R.id.tvIntroduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      // viewPager is the twelfth and last lookup, so a missing viewPager is reported only when
      // every earlier child exists.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout. This cast runs only after all twelve children were
      // found.
      return new AcMyPageBinding((LinearLayout) rootView, btnBack, btnEdit, ivAvatar, rvTags, tabLayout, tvFollowCount,
          tvFollowerCount, tvIntroduce, tvLikeCount, tvName, tvSub, viewPager);
    }
    // For example, if rvTags were absent, id would still equal R.id.rvTags here and the message
    // would end in <package>:id/rvTags.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
