/*
 * Base Glide resource for a drawable that hands out fresh instances and prepares bitmap-backed
 * drawables before use.
 */
package app.imagedecode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        // checkNotNull throws on null, so subclasses can rely on drawable being set.
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @NonNull
    @Override
    public final T get() {
        // Each call builds a new drawable from the constant state so each caller gets its own
        // instance; without a constant state the held drawable is returned.
        Drawable.ConstantState constantState = drawable.getConstantState();
        return (T) (constantState == null ? drawable : constantState.newDrawable());
    }

    @Override
    public void initialize() {
        // Only bitmap and GIF drawables are prepared, a GIF through its first frame; other types
        // do nothing.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
