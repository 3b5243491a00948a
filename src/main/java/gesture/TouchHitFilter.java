package gesture;

import android.graphics.PointF;
import android.view.View;

import touch.TouchBoundaryChecker;

import viewutil.TouchHitUtil;

/**
 * Answers boundary queries either through a delegate or through the stored touch point; a non-null
 * delegate always takes precedence.
 */
public class TouchHitFilter implements TouchBoundaryChecker {

    public TouchBoundaryChecker delegate;

    public PointF touchPoint;

    public boolean enabled = true;

    @Override
    public boolean hitTest(View view) {
        if (delegate != null) {
            return delegate.hitTest(view);
        }
        return TouchHitUtil.hitTest(view, touchPoint);
    }

    @Override
    public boolean canScrollBack(View view) {
        if (delegate != null) {
            return delegate.canScrollBack(view);
        }
        // enabled is forwarded here only; hitTest ignores it.
        return TouchHitUtil.canScrollBack(view, touchPoint, enabled);
    }

}
