package app.image.data;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] bytes) {
        // Stores its own array, so size and contents come from the constructor argument.
        this.data = Preconditions.checkNotNull(bytes);
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    @NonNull
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    @NonNull
    public byte[] get() {
        // Returns the stored array itself. Changes made by callers alter this resource.
        return this.data;
    }

    @Override
    public void recycle() {
    }
}
