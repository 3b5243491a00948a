/*
 * Inflates a layout whose root is a ConstraintLayout and resolves its named children, including a
 * Guideline, several RecyclerViews and a View found by the viewOutside ID, into final fields.
 * Either inflate overload inflates the layout and passes the root to bind, or bind can be called
 * on a view inflated elsewhere. bind checks each ID in order and either returns a complete binding
 * or throws, naming the first ID it did not find.
 */
package com.raltatec.wsq.databinding;

import com.raltatec.wsq.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, so getRoot gives generic callers the ConstraintLayout root. All fields
 * are final and non-null once constructed.
 */
public final class DialogShopSelectBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; the child fields all sit beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  /**
   * A Guideline is a ConstraintLayout helper that other views are positioned against and that
   * draws nothing. It is still looked up like any other view, so it must carry its ID in the
   * layout or bind throws.
   */
  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final ImageView header2003devices;

  @NonNull
  public final RecyclerView header2003text;

  @NonNull
  public final RecyclerView headerRepair;

  @NonNull
  public final TextView headerRepairText;

  @NonNull
  public final TextView headerText1;

  @NonNull
  public final TextView headerText2;

  @NonNull
  public final TextView headerText3;

  @NonNull
  public final TextView headerText40;

  @NonNull
  public final TextView headerText40TextEnter;

  @NonNull
  public final ImageView ivClose;

  /**
   * Held as a plain View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewOutside;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tv1;

  public DialogShopSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout6, @NonNull Guideline guideline25,
      @NonNull ImageView header2003devices, @NonNull RecyclerView header2003text,
      @NonNull RecyclerView headerRepair, @NonNull TextView headerRepairText,
      @NonNull TextView headerText1, @NonNull TextView headerText2, @NonNull TextView headerText3,
      @NonNull TextView headerText40, @NonNull TextView headerText40TextEnter, @NonNull ImageView ivClose, @NonNull View viewOutside, @NonNull RecyclerView rv, @NonNull RecyclerView rv1, @NonNull TextView tvReset, @NonNull TextView tvConfirm, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.constraintLayout6 = constraintLayout6;
    this.guideline25 = guideline25;
    this.header2003devices = header2003devices;
    this.header2003text = header2003text;
    this.headerRepair = headerRepair;
    this.headerRepairText = headerRepairText;
    this.headerText1 = headerText1;
    this.headerText2 = headerText2;
    this.headerText3 = headerText3;
    this.headerText40 = headerText40;
    this.headerText40TextEnter = headerText40TextEnter;
    this.ivClose = ivClose;
    this.viewOutside = viewOutside;
    this.rv = rv;
    this.rv1 = rv1;
    this.tvReset = tvReset;
    this.tvConfirm = tvConfirm;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShopSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root rather than parent comes back. parent is
    // still used for LayoutParams, and attachment is done separately when asked; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(2131427522, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView, never rootView itself, by fixed IDs, stopping at the first miss. The
   * id variable keeps the failing ID so the error path can name it.
   */
  @NonNull
  public static DialogShopSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before searching, so a break always leaves id equal to the lookup
      // that returned null.
      id = 2131230962;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = 2131231124;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = 2131231290;
      ImageView header2003devices = ViewBindings.findChildViewById(rootView, id);
      if (header2003devices == null) {
        break missingId;
      }

      id = 2131231812;
      RecyclerView header2003text = ViewBindings.findChildViewById(rootView, id);
      if (header2003text == null) {
        break missingId;
      }

      id = 2131231813;
      RecyclerView headerRepair = ViewBindings.findChildViewById(rootView, id);
      if (headerRepair == null) {
        break missingId;
      }

      id = 2131232110;
      TextView headerRepairText = ViewBindings.findChildViewById(rootView, id);
      if (headerRepairText == null) {
        break missingId;
      }

      id = 2131232118;
      TextView headerText1 = ViewBindings.findChildViewById(rootView, id);
      if (headerText1 == null) {
        break missingId;
      }

      id = 2131232194;
      TextView headerText2 = ViewBindings.findChildViewById(rootView, id);
      if (headerText2 == null) {
        break missingId;
      }

      id = 2131232196;
      TextView headerText3 = ViewBindings.findChildViewById(rootView, id);
      if (headerText3 == null) {
        break missingId;
      }

      id = 2131232318;
      TextView headerText40 = ViewBindings.findChildViewById(rootView, id);
      if (headerText40 == null) {
        break missingId;
      }

      id = 2131232334;
      TextView headerText40TextEnter = ViewBindings.findChildViewById(rootView, id);
      if (headerText40TextEnter == null) {
        break missingId;
      }

      // From here the IDs are R.id constants rather than literal integers; the lookup treats both
      // the same.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.viewOutside;
      View viewOutside = ViewBindings.findChildViewById(rootView, id);
      if (viewOutside == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded. The ConstraintLayout cast throws
      // ClassCastException if the root is some other view type, even though all its children were
      // found.
      return new DialogShopSelectBinding((ConstraintLayout) rootView, constraintLayout6,
          guideline25, header2003devices, header2003text, headerRepair, headerRepairText,
          headerText1, headerText2, headerText3, headerText40, headerText40TextEnter, ivClose, viewOutside, rv, rv1, tvReset, tvConfirm, tv1);
    }
    // Builds the message from the resource name of the failing id; an id with no resource entry
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
