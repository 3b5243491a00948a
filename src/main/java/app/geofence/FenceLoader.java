/*
 * Base class for fetching and parsing a fence file. The first location that arrives while a base
 * URL is set chooses a cache file, placed under an api-key subdirectory when useProcessDir is
 * true, and posts loadTask. loadTask parses the cached file if it is valid and then calls
 * requestLoad, which calls postLoad. onFileLoaded parses a successfully loaded file against the
 * latest location. Subclasses choose the directory mode and how the file is parsed.
 */
package app.geofence;

import com.amap.location.support.bean.location.AmapLocation;

import app.fileloader.FileLoader;
import app.util.LocationUtils;
import device.SdkConfig;
import algo.AlgoContext;
import logging.Logger2;

import java.io.File;

public abstract class FenceLoader extends FileLoader {
  public final String fileName = "fence.blds";
  public volatile AmapLocation lastLocation;
  public volatile boolean scheduled;
  public volatile boolean loading2;
  public File cacheFile2;

  public FenceLoader(String name, String url, AlgoContext tr) {
    super(name, url, tr);
  }

  public FenceLoader(String name, String url, int interval, AlgoContext tr) {
    super(name, url, interval, tr);
  }

  @Override
  public void onFileLoaded(File file, boolean success) {
    if (file == null) {
      return;
    }
    if (success) {
      parseFence(file, lastLocation);
    }
  }

  public final void requestLoad() {
    // In process-directory mode, an empty or "0" api key gives no per-key directory, so nothing is
    // loaded.
    if (useProcessDir()
        && (LocationUtils.isEmpty(SdkConfig.getApiKey2())
            || "0".equals(SdkConfig.getApiKey2()))) {
      return;
    }
    // This class never clears loading2, so requestLoad reaches postLoad at most once per instance.
    if (loading2) {
      return;
    }
    loading2 = true;
    String prefix = useProcessDir() ? SdkConfig.getApiKey2() : "";
    String underFormat = "fence.blds";
    postLoad(prefix, underFormat);
  }

  public final boolean hasValidFile() {
    boolean valid = !LocationUtils.isEmpty(
        hashKey(useProcessDir() ? (SdkConfig.getApiKey2() + fileName) : (fileName)));
    return cacheFile2 != null && cacheFile2.exists() && valid;
  }

  public final Runnable loadTask = new Runnable() {
    @Override
    public void run() {
      Logger2.info("FenceLoader", "run task" + baseKey);
      try {
        // With no location to parse against, neither the cached file nor a new load is used.
        if (lastLocation == null) {
          Logger2.warn("FenceLoader", "no first loc");
          return;
        }
        if (hasValidFile()) {
          parseFence(cacheFile2, lastLocation);
        }
        requestLoad();
      } catch (Exception e) {
        Logger2.error("FenceLoader", e);
      }
    }
  };

  public synchronized void scheduleLoad() {
    // Removing before posting keeps at most one pending copy of loadTask in the queue.
    handler.removeCallbacks(loadTask);
    handler.post(loadTask);
  }

  public synchronized void onLocation(AmapLocation loc) {
    lastLocation = loc;
    // Only the first usable call schedules loading. Later calls just update lastLocation, which
    // parsing reads.
    if (scheduled || LocationUtils.isEmpty(getBaseUrl())) {
      return;
    }
    if (useProcessDir()) {
      // With an empty or "0" key, cacheFile2 keeps its previous value, which is null at first;
      // nothing is scheduled and a later location tries again.
      if (!LocationUtils.isEmpty(SdkConfig.getApiKey2()) && !"0".equals(SdkConfig.getApiKey2())) {
        cacheFile2 = new File(cacheDir + "/" + SdkConfig.getApiKey2(), fileName);
      }
    } else {
      cacheFile2 = new File(cacheDir, fileName);
    }
    if (cacheFile2 != null) {
      scheduled = true;
      scheduleLoad();
    }
  }

  public abstract boolean useProcessDir();

  public abstract void parseFence(File file, AmapLocation loc);
}
