/*
 * Animates a popup view by sliding it in from one edge while fading it from transparent to opaque,
 * and reverses both on dismiss. initialize must run first: it records the view's resting
 * translation, makes the view transparent, and moves it off by its own measured width or height
 * for the chosen popup animation. It then records that position as the hidden one. animateShow
 * moves back to the resting values, and animateDismiss moves to the recorded hidden ones.
 */
package popup.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * <pre>
 *     desc   : 支持alpha动画的平移动画器
 * </pre>
 */
public class TranslateAlphaAnimator extends PopupAnimator {

    // 初始的平移
    public float shownX, shownY;

    // 隐藏状态的平移
    public float hiddenX, hiddenY;

    public TranslateAlphaAnimator(View target, int animationDuration, PopupAnimation animation) {
        super(target, animationDuration, animation);
    }

    @Override
    public void initialize() {
        // 初始化
        shownX = target.getTranslationX();
        shownY = target.getTranslationY();

        target.setAlpha(0f);

        // The offsets set here are absolute, not added to the resting translation. For a view 300
        // pixels wide sliding from the left, hiddenX is -300 even if shownX was 20, and an
        // unmeasured view of width 0 only fades.
        applyTranslation();
        hiddenX = target.getTranslationX();
        hiddenY = target.getTranslationY();

    }

    // 根据不同的动画轴进行设置
    public final void applyTranslation() {
        switch (popupAnimation){
            case TranslateAlphaFromLeft:
                target.setTranslationX(-target.getMeasuredWidth()); break;

            case TranslateAlphaFromRight:
                target.setTranslationX(target.getMeasuredWidth());
                break;
            case TranslateAlphaFromTop:
                target.setTranslationY(-target.getMeasuredHeight()); break;

            case TranslateAlphaFromBottom:
                target.setTranslationY(target.getMeasuredHeight()); break;

            default:
                break;
        }
    }

    @Override
    public void animateShow() {
        target.animate()
                .translationX(shownX)
                .translationY(shownY)
                .alpha(1f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(animationDuration)
                .withLayer()
                .start();
    }

    @Override
    public void animateDismiss() {
        // A dismissal already under way is not started again; the animator is passed through
        // configureDismiss, and the animator it returns is started.
        if(isDismissing)return;
        ViewPropertyAnimator animator = target.animate()
                .translationX(hiddenX)
                .translationY(hiddenY)
                .alpha(0f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(animationDuration)
                .withLayer();
         configureDismiss(animator)
                .start();
    }
}
