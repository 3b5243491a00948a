/*
 * Stream helpers for quiet closing, copying, Java serialization, and reading a whole stream into
 * bytes or UTF-8 text. They handle failure differently: copyStream logs and rethrows, serialize
 * and readBytes log and return null, readString logs and returns what it had read, and
 * closeQuietly discards all errors.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;

import logging.Logger2;

public class StreamUtils {
    /** 静默关闭流，不抛出错误 */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored, and even an Error thrown by close is swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    /** 从输入流拷贝数据到输出流 */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] dataBuffer = new byte[1024];
            int bytesRead = 0;
            // Loops until read returns -1. Both streams stay open for the caller.
            while ((bytesRead = in.read(dataBuffer)) >= 0) {
                out.write(dataBuffer, 0, bytesRead);
            }
            out.flush();
        } catch (Throwable e) {
            Logger2.logException(e);
            throw e;
        }
    }

    /** 序列化对象 */
    public static byte[] serialize(Object data) {
        ObjectOutputStream out = null;
        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);

            // The object and everything it references must be serializable; otherwise the catch
            // logs and null is returned.
            out.writeObject(data);

            byte[] bytes = bos.toByteArray();
            return bytes;
        } catch (Throwable e) {
            Logger2.logError("IOUtils", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }

        return null;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = null;

        try {
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = 0;

            while( (length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

            // The input stream is left open for the caller. A read failure is logged and gives
            // null.
            return out.toByteArray();
        } catch (Throwable e) {
            Logger2.logException(e);
        } finally {
            StreamUtils.closeQuietly(out);
        }

        return null;
    }

    public static String readString(InputStream input) throws IOException {
        StringBuilder sb = new StringBuilder();

        try {
            // Decodes as UTF-8 and never closes the reader, so the input stays with the caller. An
            // error mid-read is logged, and the text read up to that point is returned.
            Reader reader = new InputStreamReader(input, "utf-8");
            char[] buffer = new char[1024];

            int offset = 0;

            while ((offset = reader.read(buffer)) >= 0) {
                sb.append(buffer, 0, offset);
            }
        } catch (Throwable e) {
            Logger2.logException(e);
        }

        return sb.toString();
    }
}
