// Stand-in for XPopup's PopupAnimator (com.lxj.xpopup.animator): base of the popup animators,
// with the members the project's TranslateAlphaAnimator copy uses.
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {
    public View target;
    public int animationDuration;
    public PopupAnimation popupAnimation;
    public boolean isDismissing;

    public PopupAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        this.target = target;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    public abstract void initialize();

    public abstract void animateShow();

    public abstract void animateDismiss();

    /** Marks the dismiss as running until the animator ends. */
    protected ViewPropertyAnimator configureDismiss(ViewPropertyAnimator animator) {
        isDismissing = true;
        return animator.withEndAction(() -> isDismissing = false);
    }
}
