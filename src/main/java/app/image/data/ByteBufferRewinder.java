package app.image.data;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    @NonNull
    public ByteBuffer rewindAndGet() {
        // Resets only the position, not limit or mark, so each decoder reads from the start.
        this.buffer.position(0);
        return this.buffer;
    }

    /**
     * Nothing to release. The buffer stays owned by whoever supplied it.
     */
    @Override
    public void cleanup() {
    }

    /**
     * Creates a new rewinder per buffer, sharing that buffer.
     */
    public static class ByteBufferRewinderFactory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        @NonNull
        public DataRewinder<ByteBuffer> build(ByteBuffer buffer) {
            return new ByteBufferRewinder(buffer);
        }
    }
}
