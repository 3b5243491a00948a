/*
 * Decides for the refresh layout whether pull-to-refresh and load-more may start: a non-null
 * delegate answers alone, otherwise SmartUtil checks the view against the stored touch point.
 */
package gesture;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class TouchHitFilter implements ScrollBoundaryDecider {

    public ScrollBoundaryDecider delegate;

    /**
     * Passed unchanged to SmartUtil, and read only while delegate is null.
     */
    public PointF touchPoint;

    public boolean enabled = true;

    @Override
    public boolean canRefresh(View view) {
        if (delegate != null) {
            return delegate.canRefresh(view);
        }
        return SmartUtil.canRefresh(view, touchPoint);
    }

    @Override
    public boolean canLoadMore(View view) {
        if (delegate != null) {
            return delegate.canLoadMore(view);
        }
        // enabled is forwarded here only; canRefresh ignores it.
        return SmartUtil.canLoadMore(view, touchPoint, enabled);
    }

}
