/*
 * Resource for any drawable that reports the drawable's runtime class as its resource class and
 * holds nothing to release.
 */
package app.imagedecode;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

public final class PlainDrawableResource extends DrawableResource<Drawable> {

    public static @Nullable Resource<Drawable> wrap(@Nullable Drawable drawable) {
        return drawable != null ? new PlainDrawableResource(drawable) : null;
    }

    public PlainDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Assumes 4 bytes per pixel with a floor of 1: 100 by 50 gives 20,000, while 0 by 0, or a
        // width of -1 with height 50, gives 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
