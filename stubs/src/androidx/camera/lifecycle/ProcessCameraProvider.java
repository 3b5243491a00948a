// Stand-in for CameraX 1.0 `ProcessCameraProvider` (androidx.camera.lifecycle), what zxing-lite
// 2.1.1 uses, and for the camera device behind it. The stand-in camera sees what it is shown:
// show(bitmap) hands the picture as one YUV_420_888 frame (its luminance plane) to every
// ImageAnalysis bound to a started lifecycle. Torch and zoom are kept as state.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private static final float MAX_ZOOM = 4f;

    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<UseCase, LifecycleOwner>();
    private final MutableLiveData<Integer> torch = new MutableLiveData<Integer>(0);
    private final MutableLiveData<ZoomState> zoom = new MutableLiveData<ZoomState>(zoomState(1f));

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * The selector is ignored and a use case bound to another owner is simply rebound, whereas
     * CameraX picks a camera by the selector and throws IllegalStateException for such a use case.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            bound.put(useCase, owner);
        }
        return camera;
    }

    public void unbindAll() {
        bound.clear();
    }

    /** Puts a picture in front of the camera: each running ImageAnalysis gets it as a frame. */
    public void show(Bitmap picture) {
        final int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] luma = new byte[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            luma[i] = (byte) ((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000);
        }
        final ByteBuffer plane = ByteBuffer.wrap(luma);
        for (Map.Entry<UseCase, LifecycleOwner> e : bound.entrySet()) {
            if (e.getKey() instanceof ImageAnalysis
                    && e.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                ((ImageAnalysis) e.getKey()).analyze(new ImageProxy() {
                    public void close() {
                    }

                    public int getFormat() {
                        return ImageFormat.YUV_420_888;
                    }

                    public int getWidth() {
                        return w;
                    }

                    public int getHeight() {
                        return h;
                    }

                    public PlaneProxy[] getPlanes() {
                        return new PlaneProxy[]{new PlaneProxy() {
                            public ByteBuffer getBuffer() {
                                return plane.duplicate();
                            }
                        }};
                    }
                });
            }
        }
    }

    private static ZoomState zoomState(final float ratio) {
        return new ZoomState() {
            public float getZoomRatio() {
                return ratio;
            }

            public float getMaxZoomRatio() {
                return MAX_ZOOM;
            }

            public float getMinZoomRatio() {
                return 1f;
            }

            public float getLinearZoom() {
                return (ratio - 1f) / (MAX_ZOOM - 1f);
            }
        };
    }

    private final Camera camera = new Camera() {
        private final CameraControl control = new CameraControl() {
            public ListenableFuture<Void> enableTorch(boolean on) {
                torch.postValue(on ? 1 : 0);
                return Futures.immediateFuture(null);
            }

            public ListenableFuture<Void> setZoomRatio(float ratio) {
                // Out-of-range values are clamped here, so setLinearZoom(0.5f) gives ratio 1 + 0.5
                // × 3 = 2.5 and setZoomRatio(9f) gives 4; CameraX instead fails the returned
                // future with IllegalArgumentException.
                zoom.postValue(zoomState(Math.max(1f, Math.min(MAX_ZOOM, ratio))));
                return Futures.immediateFuture(null);
            }

            public ListenableFuture<Void> setLinearZoom(float linearZoom) {
                return setZoomRatio(1f + Math.max(0f, Math.min(1f, linearZoom)) * (MAX_ZOOM - 1f));
            }

            public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
                // Does nothing and succeeds at once, unlike CameraX, which runs a focus and
                // metering pass.
                return Futures.immediateFuture(null);
            }
        };
        private final CameraInfo info = new CameraInfo() {
            public LiveData<Integer> getTorchState() {
                return torch;
            }

            public LiveData<ZoomState> getZoomState() {
                return zoom;
            }

            public boolean hasFlashUnit() {
                // Always true in this stub, whereas CameraX reports whether the selected camera
                // has a flash.
                return true;
            }
        };

        public CameraControl getCameraControl() {
            return control;
        }

        public CameraInfo getCameraInfo() {
            return info;
        }
    };
}
