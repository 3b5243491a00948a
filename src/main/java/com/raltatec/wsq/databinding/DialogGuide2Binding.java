/*
 * Wraps the view tree of one dialog layout so callers reach its sixty named child views through
 * typed final fields instead of repeated lookups. The inflate methods build the tree from a
 * numeric layout resource and hand its root to bind. bind finds every child by id in a fixed
 * order, stops at the first one absent and throws with that id's resource name, or else passes all
 * the views to the constructor. The constructor only stores references, so an instance holds the
 * same views for its whole life and carries no other state.
 */
package com.raltatec.wsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltatec.wsq.R;
import com.raltatec.wsq.utils.view.SegmentTabLayout2;

/**
 * Field declaration order differs from constructor parameter order: segmentTabLayout is declared
 * second here but comes after textView14 in the constructor. The constructor's argument list, not
 * this order, is what bind must match when views are added or removed.
 */
public final class DialogGuide2Binding implements ViewBinding {
    /**
     * Holds whatever view bind was given, cast to ConstraintLayout. A layout whose root is another
     * type fails with ClassCastException, and only once all the child lookups have succeeded,
     * since the cast sits in the final constructor call.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The lookup assigns the generic result straight to SegmentTabLayout2, so a view of another
     * class under that id throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final SegmentTabLayout2 segmentTabLayout;

    /**
     * First view bind searches for; if it is missing, no other child is looked up and the error
     * names this id.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageView1;

    /**
     * Declared next to imageView1 but passed to the constructor after imageView9, so its field
     * position and constructor slot differ.
     */
    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    /**
     * The eleven LinearLayout fields from linearLayout through linearLayout10 share one type.
     * Swapping two of them in the constructor call compiles silently and binds the wrong views, so
     * only the parameter order keeps them apart.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout linearLayout10;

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

    @NonNull
    public final LinearLayout linearLayout8;

    @NonNull
    public final LinearLayout linearLayout9;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * textView10 to textView17 are declared before textView2, yet the constructor takes them in
     * numeric-suffix order, with segmentTabLayout placed between textView14 and textView15.
     */
    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    /**
     * The fields from i1 to tHyqy are found through named R.id constants rather than numeric
     * literals, and bind looks them up only after all forty literal ids have been found.
     */
    @NonNull
    public final ImageView i1;

    @NonNull
    public final ImageView i2;

    @NonNull
    public final ImageView i22;

    @NonNull
    public final ImageView i3;

    @NonNull
    public final ImageView i4;

    @NonNull
    public final ImageView i5;

    /**
     * iLevelBg, iLevelBg1 and iLevelBg2 are filled from R.id.i_level_bg, i_level_bg1 and
     * i_level_bg2 respectively, the field names being those ids in camel case.
     */
    @NonNull
    public final ImageView iLevelBg;

    @NonNull
    public final ImageView iLevelBg1;

    @NonNull
    public final ImageView iLevelBg2;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll3;

    @NonNull
    public final LinearLayout ll5;

    @NonNull
    public final TextView t1;

    @NonNull
    public final TextView t2;

    @NonNull
    public final TextView t3;

    @NonNull
    public final TextView t4;

    @NonNull
    public final TextView t5;

    /**
     * Filled from R.id.t_cxyz; the cxyz segment appears as CXyz here, so this field name cannot be
     * rebuilt from its id by plain camel-casing.
     */
    @NonNull
    public final TextView tCXyz;

    @NonNull
    public final TextView tDqXyz;

    @NonNull
    public final TextView tHyqy;

    /**
     * Assigns each argument to its field without checking it. The non-null guarantee comes from
     * bind, which calls this constructor only after every lookup has returned a view.
     */
    public DialogGuide2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
            @NonNull ImageView imageView1, @NonNull ImageView imageView2,
            @NonNull ImageView imageView3, @NonNull ImageView imageView4,
            @NonNull ImageView imageView5, @NonNull ImageView imageView6,
            @NonNull ImageView imageView7, @NonNull ImageView imageView8,
            @NonNull ImageView imageView9, @NonNull ImageView imageView10,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
            @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
            @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
            @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout9,
            @NonNull LinearLayout linearLayout10,
            @NonNull ProgressBar progressBar, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
            @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
            @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11,
            @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView14,
            @NonNull SegmentTabLayout2 segmentTabLayout, @NonNull TextView textView15,
            @NonNull TextView textView16, @NonNull TextView textView17, @NonNull ImageView i1, @NonNull ImageView i2, @NonNull ImageView i22, @NonNull ImageView i3, @NonNull ImageView i4, @NonNull ImageView i5, @NonNull ImageView iLevelBg, @NonNull ImageView iLevelBg1, @NonNull ImageView iLevelBg2, @NonNull LinearLayout ll1, @NonNull LinearLayout ll3, @NonNull LinearLayout ll5, @NonNull TextView t1, @NonNull TextView t2, @NonNull TextView t3, @NonNull TextView t4, @NonNull TextView t5, @NonNull TextView tCXyz, @NonNull TextView tDqXyz, @NonNull TextView tHyqy) {
        this.rootView = rootView;
        this.textView = textView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.linearLayout = linearLayout;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.linearLayout9 = linearLayout9;
        this.linearLayout10 = linearLayout10;
        this.progressBar = progressBar;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        // Arrives between textView14 and textView15, the same place its lookup takes in bind.
        this.segmentTabLayout = segmentTabLayout;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.i1 = i1;
        this.i2 = i2;
        this.i22 = i22;
        this.i3 = i3;
        this.i4 = i4;
        this.i5 = i5;
        this.iLevelBg = iLevelBg;
        this.iLevelBg1 = iLevelBg1;
        this.iLevelBg2 = iLevelBg2;
        this.ll1 = ll1;
        this.ll3 = ll3;
        this.ll5 = ll5;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.t4 = t4;
        this.t5 = t5;
        this.tCXyz = tCXyz;
        this.tDqXyz = tDqXyz;
        this.tHyqy = tHyqy;
    }

    /**
     * Returns the root given to the constructor, typed as ConstraintLayout, which narrows the View
     * return of ViewBinding.getRoot.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Searches rootView's children for each required id in a fixed order and aborts at the first
     * miss. On success it casts rootView and calls the constructor with the sixty found views. It
     * works on any tree that is already inflated, so it can wrap a view built elsewhere as long as
     * that tree holds every id.
     */
    @NonNull
    public static DialogGuide2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Labeled block used as a jump target. Any break leaves it with id still holding the id
        // that failed, and control falls to the error code after it. The only normal exit is the
        // return at its end.
        missingId: {
            id = 2131230935;
            // ViewBindings.findChildViewById is generic, so its result is cast to the declared
            // type on assignment. It searches the children of rootView and returns null when
            // nothing there has the id.
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // imageView1 to imageView6 sit under six consecutive numeric ids, and imageView7 to
            // imageView9 under three more. These literals carry no name in this code, so only the
            // exception message reveals which one failed.
            id = 2131231139;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = 2131231140;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = 2131231141;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = 2131231142;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = 2131231143;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = 2131231144;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = 2131231174;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = 2131231175;
            ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }

            id = 2131231176;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = 2131231319;
            ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
            if (imageView10 == null) {
                break missingId;
            }

            id = 2131231480;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131231488;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = 2131231492;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = 2131231518;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = 2131231519;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = 2131231533;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = 2131231544;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = 2131231548;
            LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout7 == null) {
                break missingId;
            }

            id = 2131231574;
            LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout8 == null) {
                break missingId;
            }

            id = 2131231576;
            LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout9 == null) {
                break missingId;
            }

            id = 2131231585;
            LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout10 == null) {
                break missingId;
            }

            id = 2131231754;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // textView2 is the second TextView found, not the second declared: textView is looked
            // up first of all, and textView10 onward follow textView9.
            id = 2131231963;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131231964;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = 2131231967;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = 2131231969;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = 2131231971;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = 2131231972;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = 2131231973;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = 2131231987;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = 2131231992;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = 2131232003;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = 2131232008;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = 2131232117;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = 2131232144;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = 2131232174;
            SegmentTabLayout2 segmentTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (segmentTabLayout == null) {
                break missingId;
            }

            id = 2131232202;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = 2131232289;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = 2131232290;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            // From here on, ids come from R.id fields instead of literals, with the same pattern.
            // A miss still reports the specific id; for example, a missing t3 ends the search here
            // with id equal to R.id.t3, and the message ends with its resource name in the form
            // package:id/t3.
            id = R.id.i1;
            ImageView i1 = ViewBindings.findChildViewById(rootView, id);
            if (i1 == null) {
                break missingId;
            }

            id = R.id.i2;
            ImageView i2 = ViewBindings.findChildViewById(rootView, id);
            if (i2 == null) {
                break missingId;
            }

            id = R.id.i22;
            ImageView i22 = ViewBindings.findChildViewById(rootView, id);
            if (i22 == null) {
                break missingId;
            }

            id = R.id.i3;
            ImageView i3 = ViewBindings.findChildViewById(rootView, id);
            if (i3 == null) {
                break missingId;
            }

            id = R.id.i4;
            ImageView i4 = ViewBindings.findChildViewById(rootView, id);
            if (i4 == null) {
                break missingId;
            }

            id = R.id.i5;
            ImageView i5 = ViewBindings.findChildViewById(rootView, id);
            if (i5 == null) {
                break missingId;
            }

            id = R.id.i_level_bg;
            ImageView iLevelBg = ViewBindings.findChildViewById(rootView, id);
            if (iLevelBg == null) {
                break missingId;
            }

            id = R.id.i_level_bg1;
            ImageView iLevelBg1 = ViewBindings.findChildViewById(rootView, id);
            if (iLevelBg1 == null) {
                break missingId;
            }

            id = R.id.i_level_bg2;
            ImageView iLevelBg2 = ViewBindings.findChildViewById(rootView, id);
            if (iLevelBg2 == null) {
                break missingId;
            }

            id = R.id.ll1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll3;
            LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
            if (ll3 == null) {
                break missingId;
            }

            id = R.id.ll5;
            LinearLayout ll5 = ViewBindings.findChildViewById(rootView, id);
            if (ll5 == null) {
                break missingId;
            }

            id = R.id.t1;
            TextView t1 = ViewBindings.findChildViewById(rootView, id);
            if (t1 == null) {
                break missingId;
            }

            id = R.id.t2;
            TextView t2 = ViewBindings.findChildViewById(rootView, id);
            if (t2 == null) {
                break missingId;
            }

            id = R.id.t3;
            TextView t3 = ViewBindings.findChildViewById(rootView, id);
            if (t3 == null) {
                break missingId;
            }

            id = R.id.t4;
            TextView t4 = ViewBindings.findChildViewById(rootView, id);
            if (t4 == null) {
                break missingId;
            }

            id = R.id.t5;
            TextView t5 = ViewBindings.findChildViewById(rootView, id);
            if (t5 == null) {
                break missingId;
            }

            id = R.id.t_cxyz;
            TextView tCXyz = ViewBindings.findChildViewById(rootView, id);
            if (tCXyz == null) {
                break missingId;
            }

            id = R.id.t_dq_xyz;
            TextView tDqXyz = ViewBindings.findChildViewById(rootView, id);
            if (tDqXyz == null) {
                break missingId;
            }

            id = R.id.t_hyqy;
            TextView tHyqy = ViewBindings.findChildViewById(rootView, id);
            if (tHyqy == null) {
                break missingId;
            }

            // Reached only when all sixty lookups succeeded. Arguments follow the constructor's
            // parameter order, not field order, and many neighbours share a type, so a misplaced
            // one would still compile.
            return new DialogGuide2Binding((ConstraintLayout) rootView, textView, imageView1,
                    imageView2, imageView3, imageView4, imageView5, imageView6, imageView7,
                    imageView8, imageView9, imageView10, linearLayout, linearLayout1, linearLayout2,
                    linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7,
                    linearLayout8, linearLayout9, linearLayout10, progressBar,
                    textView2, textView3, textView4, textView5, textView6, textView7, textView8,
                    textView9, textView10, textView11, textView12, textView13, textView14,
                    segmentTabLayout, textView15, textView16, textView17, i1, i2, i22, i3, i4, i5, iLevelBg, iLevelBg1, iLevelBg2, ll1, ll3, ll5, t1, t2, t3, t4, t5, tCXyz, tDqXyz, tHyqy);
        }
        // Runs only after a break. getResourceName turns the failing numeric id into its
        // package:type/entry name for the message, and throws Resources.NotFoundException itself
        // if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with some views
        // absent; views already found in this call are dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Delegates to the three-argument form with a null parent and attachToParent false, so the
     * root gets no layout params from a container and stays detached.
     */
    @NonNull
    public static DialogGuide2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater build layout params for the root even though attaching
     * is handled separately. When attachToParent is true, the root is added to parent explicitly,
     * which needs parent to be non-null.
     */
    @NonNull
    public static DialogGuide2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so inflate returns the layout's own root; with true it
        // would return parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(2131427505, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a tree lacking a required id has already been added to
        // parent by the time the exception is thrown.
        return bind(root);
    }
}
