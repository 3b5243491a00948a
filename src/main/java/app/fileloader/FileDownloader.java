/*
 * Gets an HTTP response for a request through the registered engine's getFromCache, then either
 * streams its body into a file or reads it into a string. It reports a numeric result type, the
 * HTTP status and any throwable to a callback. Each public method wraps its work in a Runnable
 * handed to a_2.a. That Runnable checks the callback's cancelled flag, turns redirects off, and
 * maps a missing response, an error status or a missing body onto the result codes listed on
 * download. The shared lock serializes deleting, writing and closing target files across downloads
 * made through one instance.
 */
package app.fileloader;

import app.core.ServiceRegistry;
import app.util.StreamUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloader {
    /**
     * Both the delete-and-write block and the final close synchronize on this object, so two
     * downloads on the same instance cannot interleave writes to a file.
     */
    public final Object lock = new Object();

    // Result types: 1 done, 2 target not removable, 3 cancelled or incomplete, 4 no response,
    // 5 no body, 6 HTTP error, 7 exception, 8 unexpected status
    public void download(final HttpRequest request, final String str, final ResultCallback callback) {
        com.amap.location.support.util.a_2.a(new Runnable() {
            @Override
            public void run() {
                // Only a DownloadCallback gets ETag and Content-Length handling and
                // 304-as-success, and it is answered through onComplete; any other ResultCallback
                // is answered through onFinished.
                boolean isDownloadCallback = callback instanceof DownloadCallback;
                int status = 0;
                int resultType;
                Throwable throwable = null;
                // Stays empty unless a DownloadCallback saw an ETag header, and it is forwarded
                // only when the result is 1.
                String etag = "";
                InputStream is = null;
                OutputStream outputStream = null;
                try {
                    // A callback cancelled before the run starts gets 3 with status 0, and no
                    // request is made.
                    if (ResultCallback.checkCancelled(callback)) {
                        resultType = 3;
                    } else {
                        HttpResponse resp;
                        // With redirects off, a 3xx response reaches the status checks below
                        // instead of being followed; apart from 304 for a DownloadCallback, it
                        // ends as 5 or 8.
                        request.followRedirects = false;
                        resp = ServiceRegistry.getEngine().getFromCache(request);
                        if (resp == null) {
                            resultType = 4;
                        } else {
                            status = resp.statusCode;
                            // Any status of 400 or more is reported as 6 without the body being
                            // read.
                            if (status >= 400) {
                                resultType = 6;
                            } else {
                                long totalRead = 0;
                                if (isDownloadCallback) {
                                    etag = resp.getHeader("ETag");
                                    if (status != 304) {
                                        try {
                                            // The expected length is used later to detect
                                            // truncation. A missing header, a non-numeric header
                                            // or a value beyond int range makes parseInt throw and
                                            // leaves 0, which turns that check off.
                                            totalRead = (long) Integer.parseInt(resp.getHeader("Content-Length"));
                                        } catch (Exception e) {
                                            totalRead = 0;
                                        }
                                    }
                                }
                                // A 304 means the existing file is still current, so a
                                // DownloadCallback gets success without the file being touched;
                                // for other callbacks a 304 falls through and ends as 5 or 8.
                                if (isDownloadCallback && status == 304) {
                                    resultType = 1;
                                } else {
                                    is = resp.inputStream;
                                    if (is == null) {
                                        resultType = 5;
                                    } else if (status != 200) {
                                        // Only a 200 is written to disk; any other status below
                                        // 400 with a body, for example 206, gives 8.
                                        resultType = 8;
                                    } else {
                                        synchronized (FileDownloader.this.lock) {
                                            File saveFile = new File(str);
                                            // The old file is removed first; if it exists and
                                            // cannot be deleted, the result is 2 and nothing is
                                            // written.
                                            if (saveFile.exists() && !saveFile.delete()) {
                                                resultType = 2;
                                            } else {
                                                // The stream is opened in append mode, but the file
                                                // was just deleted or never existed, so writing
                                                // starts from an empty file.
                                                outputStream = new BufferedOutputStream(new FileOutputStream(saveFile, true));
                                                byte[] bytes = new byte[4096];
                                                resultType = 1;
                                                while (true) {
                                                    int read = is.read(bytes);
                                                    if (read == -1) {
                                                        outputStream.flush();
                                                        long fileLen = saveFile.length();
                                                        // Truncation check: a Content-Length of 10000 with
                                                        // only 8192 bytes on disk turns success into 3. With
                                                        // no usable length (0), any size is accepted.
                                                        if (totalRead > 0 && fileLen != totalRead) {
                                                            resultType = 3;
                                                        }
                                                        break;
                                                    } else if (ResultCallback.checkCancelled(callback)) {
                                                        resultType = 3;
                                                        break;
                                                    } else {
                                                        outputStream.write(bytes, 0, read);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any throwable, including an I/O failure part-way through the copy, becomes
                    // 7, and whatever was already written stays in the file.
                    throwable = e;
                    resultType = 7;
                }
                // Closing flushes the buffered stream, so it is done under the same lock as the
                // write to keep another download's delete from running in between.
                synchronized (FileDownloader.this.lock) {
                    StreamUtils.closeQuietly(outputStream);
                }
                StreamUtils.closeQuietly(is);
                // The ETag is handed over only with result 1; on every other outcome the callback
                // gets an empty string.
                if (isDownloadCallback) {
                    ((DownloadCallback) callback).onComplete(resultType, status, resultType == 1 ? etag : "", throwable);
                } else {
                    callback.onFinished(resultType, status, throwable);
                }
            }
        });
    }

    /**
     * Applies the same cancel check, request setup and status mapping as download, but with no
     * file and no special 304 handling. The whole body is read into a string, and any status below
     * 400 that comes with a body, 3xx included, gives result 1.
     */
    public void fetchString(final HttpRequest request, final StreamCallback callback) {
        com.amap.location.support.util.a_2.a(new Runnable() {
            @Override
            public void run() {
                Throwable th = null;
                int status = 0;
                int resultType;
                String str = "";
                InputStream is = null;
                try {
                    if (StreamCallback.checkCancelled(callback)) {
                        resultType = 3;
                    } else {
                        request.followRedirects = false;
                        HttpResponse resp = ServiceRegistry.getEngine().getFromCache(request);
                        if (resp == null) {
                            resultType = 4;
                        } else {
                            status = resp.statusCode;
                            if (status >= 400) {
                                resultType = 6;
                            } else {
                                is = resp.inputStream;
                                if (is == null) {
                                    resultType = 5;
                                } else {
                                    str = StreamUtils.readString(is);
                                    resultType = 1;
                                }
                            }
                        }
                    }
                } catch (Throwable th2) {
                    th = th2;
                    resultType = 7;
                }
                StreamUtils.closeQuietly(is);
                // On every path other than 1, content is the empty string.
                callback.onResult(resultType, status, str, th);
            }
        });
    }

    /**
     * download calls only onComplete for this subclass, never onFinished.
     */
    public abstract static class DownloadCallback extends ResultCallback {
        public abstract void onComplete(int resultType, int httpCode, String etag, Throwable cause);
    }

    public abstract static class StreamCallback {
        /**
         * fetchString reads this only once, before the request, so setting it later does not stop
         * a read already in progress.
         */
        public volatile boolean cancelled = false;

        public static boolean checkCancelled(StreamCallback callback) {
            return callback.isCancelled();
        }

        public final boolean isCancelled() {
            return cancelled;
        }

        public abstract void onResult(int resultType, int httpCode, String content, Throwable cause);
    }

    public abstract static class ResultCallback {
        /**
         * It is volatile so that a flag set on another thread is seen by download, which polls it
         * before the request and after each chunk is read.
         */
        public volatile boolean cancelled = false;

        public static boolean checkCancelled(ResultCallback callback) {
            return callback.isCancelled();
        }

        public final boolean isCancelled() {
            return cancelled;
        }

        public abstract void onFinished(int resultType, int httpCode, Throwable cause);
    }
}
