/*
 * Holds one final reference per required child view of an inflated shop item details layout, so
 * callers reach the banner, edit texts, lists and text views without searching the tree again.
 * Control runs from inflate to bind to the constructor. inflate builds the view tree from a layout
 * resource, and bind finds each child by ID beneath that root, stopping at the first one absent.
 * The constructor only stores what bind found. An instance holds no state beyond these references,
 * and getRoot returns the top view for the caller to display.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jpush.client.android.R;

import com.youth.banner.Banner;

/**
 * Only bind checks that every child exists. The public constructor accepts whatever references it
 * is given, so building an instance directly skips that check.
 */
public final class AcShopItemDetailsBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up through R.id.banner from the imported R class. The children up to step6Value use
   * literal IDs, and those from imgZk on use the com.raltatec.wsq.R constants.
   */
  @NonNull
  public final Banner banner;

  /**
   * Like every field here, this is set once in the constructor and never reassigned, so it keeps
   * pointing at the view found during bind for the life of the instance.
   */
  @NonNull
  public final ImageView addComment;

  @NonNull
  public final TextView addCount;

  /**
   * Two ConstraintLayout children that are distinct from the root ConstraintLayout. Each must
   * exist beneath the root for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * The three numbered EditText fields are separate from edEmail, edPhone and edXnk further down,
   * and bind requires all six.
   */
  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final EditText editText3;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView subtraction;

  /**
   * Seven numbered LinearLayout children, looked up one after another in bind. A missing one stops
   * binding before any later view is searched.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * One of two RecyclerView children, alongside goodsList. Nothing here sets an adapter or layout
   * manager on either, so both arrive as the layout defines them.
   */
  @NonNull
  public final RecyclerView recommendList;

  /**
   * Kept as a field so callers can scroll the content or read its scroll position through this
   * reference.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView customService;

  @NonNull
  public final TextView doubt;

  @NonNull
  public final TextView recommend;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView shoppingCartText;

  /**
   * The step fields come in Text and Value pairs for steps 1 to 4 and 6, while step 5 has only
   * step5Text. Code that walks the steps by number has to allow for that gap.
   */
  @NonNull
  public final TextView step1Text;

  @NonNull
  public final TextView step1Value;

  @NonNull
  public final TextView step2Text;

  @NonNull
  public final TextView step2Value;

  @NonNull
  public final TextView step3Text;

  @NonNull
  public final TextView step3Value;

  @NonNull
  public final TextView step4Text;

  @NonNull
  public final TextView step4Value;

  @NonNull
  public final TextView step5Text;

  @NonNull
  public final TextView step6Text;

  @NonNull
  public final TextView step6Value;

  /**
   * From here to shippingText, bind resolves each ID through com.raltatec.wsq.R constants rather
   * than literal numbers.
   */
  @NonNull
  public final ImageView imgZk;

  @NonNull
  public final TextView tvZk;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final TextView tZkJf;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout llFx;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView exchangeButton;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final LinearLayout specLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final LinearLayout serviceLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final LinearLayout goodsDescLayout;

  /**
   * Second RecyclerView child, found in bind after goodsDescLayout and before titleText.
   */
  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView sellerText;

  @NonNull
  public final TextView tvAddress;

  /**
   * Three more EditText children. Like every field, they are non-null once bind returns, so
   * callers need no null checks on them.
   */
  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final EditText edXnk;

  /**
   * Last field. It must stay last in both the constructor parameter list and the argument list in
   * bind, because Java matches arguments to parameters by position, not by name.
   */
  @NonNull
  public final TextView shippingText;

  public AcShopItemDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ImageView addComment, @NonNull TextView addCount,
      @NonNull ConstraintLayout constraintLayout1, @NonNull ConstraintLayout constraintLayout2,
      @NonNull EditText editText1, @NonNull EditText editText2, @NonNull EditText editText3,
      @NonNull ImageView backImage, @NonNull ImageView subtraction,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull RecyclerView recommendList,
      @NonNull NestedScrollView scrollView, @NonNull TextView collect,
      @NonNull TextView customService, @NonNull TextView doubt, @NonNull TextView recommend,
      @NonNull TextView share, @NonNull TextView shoppingCartText, @NonNull TextView step1Text,
      @NonNull TextView step1Value, @NonNull TextView step2Text, @NonNull TextView step2Value,
      @NonNull TextView step3Text, @NonNull TextView step3Value, @NonNull TextView step4Text,
      @NonNull TextView step4Value, @NonNull TextView step5Text, @NonNull TextView step6Text,
      @NonNull TextView step6Value, @NonNull ImageView imgZk, @NonNull TextView tvZk, @NonNull ConstraintLayout clTime, @NonNull TextView tZkJf, @NonNull TextView discountText, @NonNull TextView couponText, @NonNull TextView timeText, @NonNull LinearLayout llFx, @NonNull TextView addressText, @NonNull TextView exchangeButton, @NonNull TextView stockText, @NonNull LinearLayout specLayout, @NonNull LinearLayout bottomLayout, @NonNull LinearLayout tagLayout, @NonNull LinearLayout serviceLayout, @NonNull TextView descriptionText, @NonNull TextView tagText, @NonNull LinearLayout goodsDescLayout, @NonNull RecyclerView goodsList, @NonNull TextView titleText, @NonNull TextView brandText, @NonNull LinearLayout contentLayout, @NonNull TextView sellerText, @NonNull TextView tvAddress, @NonNull EditText edEmail, @NonNull EditText edPhone, @NonNull EditText edXnk, @NonNull TextView shippingText) {
    // Each field receives the parameter of the same name. The order of these assignments has no
    // effect.
    this.rootView = rootView;
    this.banner = banner;
    this.addComment = addComment;
    this.addCount = addCount;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.backImage = backImage;
    this.subtraction = subtraction;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.recommendList = recommendList;
    this.scrollView = scrollView;
    this.collect = collect;
    this.customService = customService;
    this.doubt = doubt;
    this.recommend = recommend;
    this.share = share;
    this.shoppingCartText = shoppingCartText;
    this.step1Text = step1Text;
    this.step1Value = step1Value;
    this.step2Text = step2Text;
    this.step2Value = step2Value;
    this.step3Text = step3Text;
    this.step3Value = step3Value;
    this.step4Text = step4Text;
    this.step4Value = step4Value;
    this.step5Text = step5Text;
    this.step6Text = step6Text;
    this.step6Value = step6Value;
    this.imgZk = imgZk;
    this.tvZk = tvZk;
    this.clTime = clTime;
    this.tZkJf = tZkJf;
    this.discountText = discountText;
    this.couponText = couponText;
    this.timeText = timeText;
    this.llFx = llFx;
    this.addressText = addressText;
    this.exchangeButton = exchangeButton;
    this.stockText = stockText;
    this.specLayout = specLayout;
    this.bottomLayout = bottomLayout;
    this.tagLayout = tagLayout;
    this.serviceLayout = serviceLayout;
    this.descriptionText = descriptionText;
    this.tagText = tagText;
    this.goodsDescLayout = goodsDescLayout;
    this.goodsList = goodsList;
    this.titleText = titleText;
    this.brandText = brandText;
    this.contentLayout = contentLayout;
    this.sellerText = sellerText;
    this.tvAddress = tvAddress;
    this.edEmail = edEmail;
    this.edPhone = edPhone;
    this.edXnk = edXnk;
    this.shippingText = shippingText;
  }

  /**
   * Returns the same ConstraintLayout on every call, the one bind received. Callers can hand it to
   * a window or container to display the whole layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. With a null parent, the
   * root's layout attributes that need a parent are not applied.
   */
  @NonNull
  public static AcShopItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. parent is used for layout params, and it is used
   * for attaching only when attachToParent is true.
   */
  @NonNull
  public static AcShopItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. LayoutInflater.inflate returns the parent, not the new
    // view, when it attaches, and bind needs the new view itself.
    View root = inflater.inflate(2131427438, parent, false);
    // Attaching is done manually afterwards. parent must be non-null whenever attachToParent is
    // true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if the inflated layout lacks any required child.
    return bind(root);
  }

  /**
   * Accepts a root inflated here or elsewhere. It returns a binding only if every required child
   * is found beneath that root, and otherwise throws before constructing anything.
   */
  @NonNull
  public static AcShopItemDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labelled block gives every failure one exit. Each null lookup breaks out with id still
    // set to the ID that failed, and only a complete run reaches the return at the bottom. For
    // example, if banner and addComment are found but addCount is not, id holds the addCount ID at
    // the break, and no later view is searched.
    missingId: {
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has this ID. id is assigned before each call so the error path can name it.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Literal IDs are compared as plain ints, so each one must equal the ID of a view in the
      // inflated layout for its lookup to succeed.
      id = 2131230849;
      ImageView addComment = ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = 2131230887;
      TextView addCount = ViewBindings.findChildViewById(rootView, id);
      if (addCount == null) {
        break missingId;
      }

      id = 2131230933;
      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = 2131230959;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = 2131231047;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = 2131231055;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = 2131231058;
      EditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = 2131231281;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131231356;
      ImageView subtraction = ViewBindings.findChildViewById(rootView, id);
      if (subtraction == null) {
        break missingId;
      }

      id = 2131231436;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131231445;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131231463;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131231475;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131231515;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = 2131231554;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = 2131231562;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // Found by ID like the rest. A RecyclerView nested inside the NestedScrollView is still
      // reached, because the search covers descendants and not only direct children.
      id = 2131231812;
      RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = 2131231835;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131232038;
      TextView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = 2131232084;
      TextView customService = ViewBindings.findChildViewById(rootView, id);
      if (customService == null) {
        break missingId;
      }

      id = 2131232122;
      TextView doubt = ViewBindings.findChildViewById(rootView, id);
      if (doubt == null) {
        break missingId;
      }

      id = 2131232126;
      TextView recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = 2131232194;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = 2131232214;
      TextView shoppingCartText = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartText == null) {
        break missingId;
      }

      // The step lookups run in number order, Text before Value. The lone step5Text check sits
      // between step4Value and step6Text.
      id = 2131232220;
      TextView step1Text = ViewBindings.findChildViewById(rootView, id);
      if (step1Text == null) {
        break missingId;
      }

      id = 2131232268;
      TextView step1Value = ViewBindings.findChildViewById(rootView, id);
      if (step1Value == null) {
        break missingId;
      }

      id = 2131232280;
      TextView step2Text = ViewBindings.findChildViewById(rootView, id);
      if (step2Text == null) {
        break missingId;
      }

      id = 2131232289;
      TextView step2Value = ViewBindings.findChildViewById(rootView, id);
      if (step2Value == null) {
        break missingId;
      }

      id = 2131232355;
      TextView step3Text = ViewBindings.findChildViewById(rootView, id);
      if (step3Text == null) {
        break missingId;
      }

      id = 2131232363;
      TextView step3Value = ViewBindings.findChildViewById(rootView, id);
      if (step3Value == null) {
        break missingId;
      }

      id = 2131232364;
      TextView step4Text = ViewBindings.findChildViewById(rootView, id);
      if (step4Text == null) {
        break missingId;
      }

      id = 2131232365;
      TextView step4Value = ViewBindings.findChildViewById(rootView, id);
      if (step4Value == null) {
        break missingId;
      }

      id = 2131232366;
      TextView step5Text = ViewBindings.findChildViewById(rootView, id);
      if (step5Text == null) {
        break missingId;
      }

      id = 2131232382;
      TextView step6Text = ViewBindings.findChildViewById(rootView, id);
      if (step6Text == null) {
        break missingId;
      }

      id = 2131232396;
      TextView step6Value = ViewBindings.findChildViewById(rootView, id);
      if (step6Value == null) {
        break missingId;
      }

      // From this lookup on, IDs come from com.raltatec.wsq.R constants, so these lookups match
      // whatever values that class holds.
      id = com.raltatec.wsq.R.id.imgZk;
      ImageView imgZk = ViewBindings.findChildViewById(rootView, id);
      if (imgZk == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.tvZk;
      TextView tvZk = ViewBindings.findChildViewById(rootView, id);
      if (tvZk == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.clTime;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.tZkJf;
      TextView tZkJf = ViewBindings.findChildViewById(rootView, id);
      if (tZkJf == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.couponText;
      TextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.llFx;
      LinearLayout llFx = ViewBindings.findChildViewById(rootView, id);
      if (llFx == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.exchangeButton;
      TextView exchangeButton = ViewBindings.findChildViewById(rootView, id);
      if (exchangeButton == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.stockText;
      TextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.specLayout;
      LinearLayout specLayout = ViewBindings.findChildViewById(rootView, id);
      if (specLayout == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.serviceLayout;
      LinearLayout serviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceLayout == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.goodsDescLayout;
      LinearLayout goodsDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodsDescLayout == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.goodsList;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.brandText;
      TextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.sellerText;
      TextView sellerText = ViewBindings.findChildViewById(rootView, id);
      if (sellerText == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.edEmail;
      EditText edEmail = ViewBindings.findChildViewById(rootView, id);
      if (edEmail == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.edPhone;
      EditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.edXnk;
      EditText edXnk = ViewBindings.findChildViewById(rootView, id);
      if (edXnk == null) {
        break missingId;
      }

      id = com.raltatec.wsq.R.id.shippingText;
      TextView shippingText = ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast of rootView to
      // ConstraintLayout happens here, after all lookups, so a root of another type fails only
      // once every child has been found.
      return new AcShopItemDetailsBinding((ConstraintLayout) rootView, banner, addComment,
          addCount, constraintLayout1, constraintLayout2, editText1, editText2, editText3,
          backImage, subtraction, linearLayout1, linearLayout2, linearLayout3, linearLayout4,
          linearLayout5, linearLayout6, linearLayout7, recommendList, scrollView, collect,
          customService, doubt, recommend, share, shoppingCartText, step1Text, step1Value,
          step2Text, step2Value, step3Text, step3Value, step4Text, step4Value, step5Text,
          step6Text, step6Value, imgZk, tvZk, clTime, tZkJf, discountText, couponText, timeText, llFx, addressText, exchangeButton, stockText, specLayout, bottomLayout, tagLayout, serviceLayout, descriptionText, tagText, goodsDescLayout, goodsList, titleText, brandText, contentLayout, sellerText, tvAddress, edEmail, edPhone, edXnk, shippingText);
    }
    // Runs only after a break. getResourceName turns the failed ID into its full resource name,
    // which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull return type of bind true for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
