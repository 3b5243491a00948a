/*
 * Keeps one remote file cached under cacheDir and refreshes it with conditional downloads;
 * subclasses supply the base URL and receive the file through onFileLoaded, where updated is true
 * only after a new copy was written. loadFile first reuses a cached copy that is younger than
 * maxAgeHours and has a stored ETag. Otherwise it requests the file with If-None-Match set to that
 * ETag, and the download callback stores the new ETag, clears it after an exception, or deletes a
 * fresh partial file. ETags are kept in CloudSwitchPrefs under baseKey + subDir + fileName, and
 * the loading flag turns overlapping loadFile calls into no-ops.
 */
package app.fileloader;

import app.core.ServiceRegistry;
import app.location2.CloudSwitchPrefs;
import app.util.FileUtils2;
import app.util.LocationUtils;
import logging.Logger2;
import algo.AlgoContext;
import runtime.MainHandler;

import java.io.File;

public abstract class FileLoader {
    public String baseKey;
    public File cacheFile;
    public String cacheDir;
    public FileDownloader downloader;
    public MainHandler handler;
    /**
     * When this is 0, age-based reuse is skipped and every load makes a request.
     */
    public int maxAgeHours = 0;
    /**
     * Set at the start of loadFile and cleared on the early cached-copy return or in the download
     * callback; while it is set, further loadFile calls do nothing.
     */
    public volatile boolean loading;

    public abstract String getBaseUrl();

    public abstract void onFileLoaded(File file, boolean updated);

    public FileLoader(String baseKey, String cacheDir, AlgoContext context) {
        this.baseKey = baseKey;
        this.cacheDir = cacheDir;
        if (!LocationUtils.isEmpty(cacheDir)) {
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            } else {
                // 2592000000 ms is 30 days. An existing cache directory has deleteOlderThan
                // applied with that age at construction, while a missing directory is only
                // created.
                FileUtils2.deleteOlderThan(file, 2592000000L);
            }
        }
        // postLoad runs loadFile through this handler; if the session returns null, postLoad does
        // nothing.
        this.handler = ServiceRegistry.getSession().createHandler(context, null);
        this.downloader = new FileDownloader();
    }

    public FileLoader(String baseKey, String cacheDir, int maxAgeHours, AlgoContext context) {
        this(baseKey, cacheDir, context);
        this.maxAgeHours = maxAgeHours;
    }

    public final void loadFile(final String subDir, final String fileName) {
        if (!this.loading) {
            this.loading = true;
            File file = new File(this.cacheDir + "/" + subDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // cacheFile is replaced on each load, and hasFile, the age check and the callback all
            // use the latest value.
            this.cacheFile = new File(file, fileName);
            // Reuse the cached file while it is younger than maxAgeHours and an ETag is stored
            if (this.maxAgeHours > 0 && hasFile()) {
                try {
                    // This gives the remaining life in whole hours, using integer division of the
                    // age. For example, maxAgeHours 24 and a file modified 5.5 hours ago gives 24
                    // - 5 = 19, so the file is reused; at 24 hours or more the result is 0 or less
                    // and the file is refetched.
                    long aliveHour = ((long) this.maxAgeHours) - ((ServiceRegistry.getTracker().currentTimeMillis() - this.cacheFile.lastModified()) / 3600000);
                    // A young file is reused only if a non-empty ETag is stored; an ETag cleared
                    // after a failed download forces a request.
                    if (aliveHour > 0 && !LocationUtils.isEmpty(hashKey(subDir + fileName))) {
                        Logger2.logInfo("FileLoader", this.baseKey + " is valid:" + aliveHour);
                        this.loading = false;
                        onFileLoaded(this.cacheFile, false);
                        return;
                    }
                } catch (Exception e) {
                    // A failure in the age check falls through to a normal request.
                    Logger2.logThrowable(e);
                }
            }
            HttpRequest request = new HttpRequest();
            if (LocationUtils.isEmpty(subDir)) {
                request.url = getBaseUrl() + "/" + fileName;
            } else {
                request.url = getBaseUrl() + "/" + subDir + "/" + fileName;
            }
            request.addHeader("Referer", "www.amap.com");
            // addHeader drops empty values, so If-None-Match is left out when there is no cached
            // file or no stored ETag.
            request.addHeader("If-None-Match", hasFile() ? hashKey(subDir + fileName) : "");
            this.downloader.download(request, this.cacheFile.getAbsolutePath(), new FileDownloader.DownloadCallback() {
                @Override
                public void onFinished(int resultType, int httpCode, Throwable cause) {
                }

                @Override
                public void onComplete(int resultType, int httpCode, String content, Throwable cause) {
                    // res becomes 1 only when a partial file was deleted, and it goes into the
                    // event log.
                    int res = 0;
                    FileLoader.this.loading = false;
                    // A 304 delivers the existing file unchanged; if the file is gone, the stored
                    // ETag is cleared instead and onFileLoaded is not called.
                    if (httpCode == 304) {
                        if (FileLoader.this.hasFile()) {
                            FileLoader.this.onFileLoaded(FileLoader.this.cacheFile, false);
                        } else {
                            FileLoader.this.putValue(subDir + fileName, "");
                        }
                    } else if (resultType == 1) {
                        // Here content carries the ETag from download. Storing it makes it the
                        // If-None-Match value for the next request, and the new file is reported
                        // with updated true.
                        FileLoader.this.putValue(subDir + fileName, content);
                        FileLoader.this.onFileLoaded(FileLoader.this.cacheFile, true);
                    } else if (resultType == 7) {
                        // A transfer broken mid-way may leave a partial file; clearing the stored
                        // ETag keeps it from being reused and forces a full refetch next time.
                        FileLoader.this.putValue(subDir + fileName, "");
                    } else if (resultType == 3 && FileLoader.this.hasFile()) {
                        // Drop a freshly written file left by an incomplete download
                        try {
                            // Only a file modified within the last 5000 ms counts as this
                            // attempt's partial output and is deleted. An older file, for example
                            // one left when the callback was cancelled before any request, is
                            // kept.
                            if (ServiceRegistry.getTracker().currentTimeMillis() - FileLoader.this.cacheFile.lastModified() < 5000) {
                                FileLoader.this.cacheFile.delete();
                                res = 1;
                            }
                        } catch (Exception e) {
                        }
                    }
                    Logger2.logEvent("FileLoader", "file download : " + resultType + "," + FileLoader.this.getBaseUrl() + "," + httpCode + "," + res);
                    if (cause != null) {
                        Logger2.logError("FileLoader", cause);
                    }
                }
            });
        }
    }

    public final boolean hasFile() {
        File file = this.cacheFile;
        return file != null && file.exists();
    }

    public String hashKey(String key) {
        // The stored ETag is looked up under baseKey followed by the key, with "" as the default.
        return CloudSwitchPrefs.getString3(this.baseKey + key, "");
    }

    /**
     * The call is synchronized on this loader; the actual load runs later on the handler, and the
     * loading flag still guards against overlap.
     */
    public synchronized void postLoad(final String subDir, final String fileName) {
        MainHandler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FileLoader.this.loadFile(subDir, fileName);
                }
            });
        }
    }

    public final void putValue(String key, String value) {
        // Uses the same key layout as hashKey, so a value written here is what hashKey reads back.
        CloudSwitchPrefs.putString3(this.baseKey + key, value);
    }
}
