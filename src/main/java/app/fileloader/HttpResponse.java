package app.fileloader;

import app.util.StreamUtils;
import logging.Logger2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpResponse {
    public int retryCount;

    /**
     * Returns the last value when a header repeats. Null if there are no headers, the key is
     * absent, or its list is empty.
     */
    public String getHeader(String key) {
        if (this.headers == null) {
            return null;
        }

        List headerList;
        headerList = this.headers.get(key);
        if (headerList != null) {
            if (!headerList.isEmpty()) {
                return (String) headerList.get(headerList.size() - 1);
            }
        }

        return null;
    }

    /**
     * Decompresses only when asked to and Content-Encoding contains "gzip". Returns null for a
     * null stream or a read error, discarding partial data.
     */
    public byte[] readStream(InputStream stream, boolean isGzipEncoded) {
        byte[] bytes = null;
        if (stream != null) {
            InputStream gzipInputStream = null;
            if (isGzipEncoded && this.headers != null) {
                String contentEncoding = this.getHeader("Content-Encoding");
                if (contentEncoding != null) {
                    if (contentEncoding.contains("gzip")) {
                        try {
                            gzipInputStream = new GZIPInputStream(stream);
                        } catch (IOException e) {
                            Logger2.logError(e);
                        }
                    }
                }
            }

            // If GZIPInputStream could not be built, the raw stream is read instead.
            if (gzipInputStream != null) {
                stream = gzipInputStream;
            }

            InputStream inputStream = new BufferedInputStream(stream);

            try {
                int length;
                int bufferSize = 512;
                byte[] byteArray = new byte[bufferSize];
                ByteArrayOutputStream byteArrayOutputStream;
                byteArrayOutputStream = new ByteArrayOutputStream();

                while ((length = inputStream.read(byteArray)) != -1) {
                    byteArrayOutputStream.write(byteArray, 0, length);
                }

                bytes = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                Logger2.logError(e);
            } finally {
                // Closing the buffered wrapper also closes the stream passed in.
                StreamUtils.closeQuietly(inputStream);
            }
        }

        return bytes;
    }

    public Exception error;
    public int statusCode;
    public InputStream stream;
    public byte[] body;
    public Map<String, List<String>> headers;
}
