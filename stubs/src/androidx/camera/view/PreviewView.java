// Stand-in for CameraX 1.0 `PreviewView` (androidx.camera.view), what zxing-lite 2.1.1 uses: the
// view a camera preview is shown in (the stand-in camera draws nothing), and the factory of
// focus points on it.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /**
     * Points from this factory keep raw view coordinates, whereas CameraX maps them through the
     * preview's transform.
     */
    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory();
    }
}
