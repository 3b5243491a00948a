/*
 * Glide decoders that turn animated WebP, and on Android 12 and above animated AVIF, into
 * AnimatedImageDrawable through the platform ImageDecoder. The two factories wrap one core object
 * in a stream decoder or a byte-buffer decoder; Glide calls handles, which asks the header parsers
 * for the image type, and then decode, which builds an ImageDecoder source and wraps the result as
 * a resource. Still images make handles return false, so this decoder declines them.
 */
package app.imagedecode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 使用 ImageDecoder 将动画图片解码为 drawable 实例
 */
@RequiresApi(28)
public final class AnimatedImageDecoder {
    public final List<ImageHeaderParser> parsers;
    public final ArrayPool arrayPool;

    public AnimatedImageDecoder(List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }

    public static ResourceDecoder<ByteBuffer, Drawable> buildByteBufferDecoder(List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        return new ByteBufferDecoder(new AnimatedImageDecoder(parsers, arrayPool));
    }

    public static ResourceDecoder<InputStream, Drawable> buildStreamDecoder(List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        return new StreamDecoder(new AnimatedImageDecoder(parsers, arrayPool));
    }

    /**
     * DefaultOnHeaderDecodedListener applies the requested width, height and options while the
     * header is read; a drawable that is not animated makes decode fail with IOException rather
     * than return a still image.
     */
    public Resource<Drawable> decode(@NonNull ImageDecoder.Source source, int width, int height, @NonNull Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) drawable);
        } else {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
    }

    public boolean isAnimatedStream(InputStream stream) throws IOException {
        // The stream variant passes the array pool to the parsers; the buffer variant needs none.
        return isAnimatedType(ImageHeaderParserUtils.getType(this.parsers, stream, this.arrayPool));
    }

    public boolean isAnimatedBuffer(ByteBuffer buffer) throws IOException {
        return this.isAnimatedType(ImageHeaderParserUtils.getType(this.parsers, buffer));
    }

    public final boolean isAnimatedType(ImageHeaderParser.ImageType type) {
        // Animated AVIF counts only from API level 31 (S); on older devices this returns false and
        // the decoder declines the image.
        return type == ImageHeaderParser.ImageType.ANIMATED_WEBP
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type == ImageHeaderParser.ImageType.ANIMATED_AVIF);
    }

    public static final class StreamDecoder implements ResourceDecoder<InputStream, Drawable> {
        public final AnimatedImageDecoder decoder;

        public StreamDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(@NonNull InputStream stream, @NonNull Options options) throws IOException {
            return this.decoder.isAnimatedStream(stream);
        }

        @Override
        public Resource<Drawable> decode(@NonNull InputStream stream, int width, int height, @NonNull Options options) throws IOException {
            // The stream is read fully into a ByteBuffer because the ImageDecoder source is built
            // from a buffer.
            ByteBuffer buffer = ByteBufferUtil.fromStream(stream);
            ImageDecoder.Source source = ImageDecoder.createSource(buffer);
            return this.decoder.decode(source, width, height, options);
        }
    }

    public static final class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {
        public final AnimatedImageDecoder decoder;

        public ByteBufferDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(@NonNull ByteBuffer buffer, @NonNull Options options) throws IOException {
            return this.decoder.isAnimatedBuffer(buffer);
        }

        @Override
        public Resource<Drawable> decode(@NonNull ByteBuffer buffer, int width, int height, @NonNull Options options) throws IOException {
            ImageDecoder.Source source = ImageDecoder.createSource(buffer);
            return this.decoder.decode(source, width, height, options);
        }
    }

    /**
     * Resource wrapper that returns the same drawable on every get and reports its memory as two
     * ARGB_8888 frames.
     */
    public static final class AnimatedDrawableResource implements Resource<Drawable> {
        public final AnimatedImageDrawable drawable;

        public AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public @NonNull Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override
        public @NonNull AnimatedImageDrawable get() {
            return this.drawable;
        }

        @Override
        public int getSize() {
            // Example: a 100 by 100 image gives 100 * 100 * 4 * 2 = 80,000 bytes.
            return this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * Util.getBytesPerPixel(Bitmap.Config.ARGB_8888) * 2;
        }

        @Override
        public void recycle() {
            // Recycling stops the animation and removes its callbacks so none stay registered.
            this.drawable.stop();
            this.drawable.clearAnimationCallbacks();
        }
    }
}
