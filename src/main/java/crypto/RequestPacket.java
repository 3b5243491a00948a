/*
 * Builds a binary request body. The constructor checks and stores the identifying fields, and
 * setPayload stores the body text. build then writes product name, version, key and device code as
 * fields, followed by a four-byte timestamp, the payload length and the payload bytes. Call
 * setPayload before build; without it the length is written as two zero bytes.
 */
package crypto;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col.s.bv;

import java.io.ByteArrayOutputStream;

/**
 * A parameter which is used to generate the data body.
 * */
public final class RequestPacket {
    public Context context;
    public String productName;
    public String version;
    public String key;
    public String payload;

    /**
     * The key must be non-empty and at most 256 characters, or bv is thrown and no field is set.
     * The application context is kept, not the context passed in.
     */
    public RequestPacket(Context context, String productName, String version, String key) throws bv {
        if (!TextUtils.isEmpty(key) && key.length() <= 256) {
            this.context = context.getApplicationContext();
            this.productName = productName;
            this.version = version;
            this.key = key;
        } else {
            throw new bv("无效的参数 - IllegalArgumentException");
        }
    }

    /**
     * Big-endian: 0x01020304 becomes {1, 2, 3, 4}.
     */
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[]{(byte)(value >> 24 & 255), (byte)(value >> 16 & 255), (byte)(value >> 8 & 255), (byte)(value & 255)};
        return bytes;
    }

    /**
     * Accepts 1 to 65536 characters. Anything else, including null, throws bv and leaves the
     * previous payload in place.
     */
    public final void setPayload(String payload) throws bv {
        if (!TextUtils.isEmpty(payload) && payload.length() <= 65536) {
            this.payload = payload;
        } else {
            throw new bv("无效的参数 - IllegalArgumentException");
        }
    }

    /**
     * Any failure is reported and an empty array is returned, because result starts empty and is
     * replaced only after every write succeeds.
     */
    public final byte[] build() {
        byte[] result = new byte[0];
        ByteArrayOutputStream stream = null;

        try {
            stream = new ByteArrayOutputStream();
            StreamUtil.writeField(stream, this.productName);
            StreamUtil.writeField(stream, this.version);
            StreamUtil.writeField(stream, this.key);
            StreamUtil.writeField(stream, String.valueOf(DeviceInfo.getInfoCode(this.context)));

            int seconds;
            try {
                // Whole seconds since the epoch, cast to int and written big-endian by intToBytes.
                seconds = (int)(System.currentTimeMillis() / 1000L);
            } catch (Throwable e) {
                seconds = 0;
            }

            stream.write(intToBytes(seconds));
            stream.write(this.encodeLength(this.payload));
            stream.write(StreamUtil.toBytes(this.payload));
            result = stream.toByteArray();
        } catch (Throwable e) {
            ErrorReporter.report(e, "se", "tds");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }

    /**
     * Emptiness is tested on text, but the length is taken from this.payload's bytes. An empty
     * text or null bytes gives {0, 0}.
     */
    public final byte[] encodeLength(String text) {
        if (TextUtils.isEmpty(text)) {
            return new byte[]{0, 0};
        } else {
            byte[] bytes = StreamUtil.toBytes(this.payload);
            return bytes == null ? new byte[]{0, 0} : StreamUtil.lengthBytes(bytes.length);
        }
    }
}
