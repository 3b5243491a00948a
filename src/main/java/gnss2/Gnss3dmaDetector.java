/*
 * Decides when the 3D-assist model is usable, based on downloaded geofences. A location-driven
 * fence loader supplies a JSON list of encoded boxes, which are parsed into Fence objects and
 * indexed. Each location is posted to the algorithm thread and checked against the index. Inside a
 * fence, while LocationState.getIoDevice() is 2, the model zip named by the fence's md5id is
 * requested, unzipped and initialised through the bridge. Leaving a fence destroys the model.
 * isReady is true only between a successful model init and the next exit.
 */
package gnss2;

import com.amap.location.support.bean.location.AmapLocation;

import app.callerex.GnssRemoteConfig;
import app.core.ServiceRegistry;
import app.fileloader.FileLoader;
import app.location2.LocationState;
import app.util.FileUtils2;
import app.util.LocationUtils;

import app.geofence.FenceIndex;
import app.geofence.FenceLoader;
import app.geofence.FenceRegion;

import device.SdkConfig;

import algo.AlgoContext;
import looper.MainHandler;

import logging.Logger2;

import codec.ByteCodec;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检测地理围栏以及围栏算法模型数据加载
 */
public class Gnss3dmaDetector {
    /**
     * Filled only by fence file parsing. The index is handed this list and answers the containment
     * checks.
     */
    public final List<Fence> fences = new CopyOnWriteArrayList<>();
    /**
     * Becomes true once at least one fence has parsed. Until then onLocation only forwards
     * locations to the fence loader.
     */
    public volatile boolean fencesLoaded = false;
    private final MainHandler handler;
    private final FileLoader modelLoader;
    private final FenceIndex fenceIndex;
    private final FenceLoader fenceLoader;
    private String modelDir = "";
    private boolean modelInit = false;
    /**
     * True while the last checked location fell inside a fence with the required I/O device state.
     */
    private boolean fenceHit;
    /**
     * Counts consecutive failed model inits. It resets on success and on leaving a fence.
     */
    private int retryCount;
    private final AlgoContext context;

    public Gnss3dmaDetector(AlgoContext context) {
        this.context = context;
        // Created with no listener and used only to post location work onto the algorithm thread,
        // so fence state changes happen there.
        handler = ServiceRegistry.getSession().createHandler(context, null);

        // Model files are stored per API version, so a version change uses a separate directory.
        String modeDir = FileUtils2.getStorageDir() + "/3dma/model/" + GnssRemoteConfig.apiVersion;
        modelLoader = new FileLoader("3dmaMode", modeDir, context) {
            @Override
            public String getBaseUrl() {
                if (SdkConfig.getPlatform() == 8) {
                    return "https://storage.example/gnss-3model";
                }
                return GnssRemoteConfig.modeUrl;
            }

            // Turns the downloaded zip into an "out" directory beside it and initialises the
            // native model once per fence stay.
            @Override
            public void onFileLoaded(File file, boolean isExistedFile) {
                if (SdkConfig.getPlatform() == 8) {
                    Logger2.debug("GnssAlgo3DMADetector", "mModelDownLoader parseFile, file" + (file == null ? null : file.getAbsolutePath()));
                }
                if (file == null) {
                    return;
                }
                String filePath = file.getAbsolutePath();
                // Example: ".../3dma/model/v/abc/m.zip" gives a modelDir of
                // ".../3dma/model/v/abc/out".
                int index = filePath.indexOf("m.zip");
                String substring = filePath.substring(0, index);
                modelDir = substring + "out";
                boolean unzipped = false;
                File[] files = new File(modelDir).listFiles();
                // A directory with three or more entries counts as already extracted.
                if (files != null && files.length >= 3) {
                    unzipped = true;
                }

                // Extracts when nothing is there yet or when the loader reports an existing file.
                // A failed unzip is logged and leaves unzipped false.
                if (!unzipped || isExistedFile) {
                    try {
                        FileUtils2.unzip(file.getAbsolutePath(), modelDir, true);
                        unzipped = true;
                    } catch (Throwable e) {
                        Logger2.error(e);
                    }
                }
                // Example: five failed inits raise retryCount to 5 and block further attempts
                // until onLocation resets it on leaving the fence.
                if (unzipped && !modelInit && retryCount < 5) {
                    int res = ServiceRegistry.getBridge().init3dma(modelDir);
                    if (SdkConfig.getPlatform() == 8) {
                        Logger2.debug("GnssAlgo3DMADetector", "init3DMA:" + modelDir + ", init:" + res);
                    }
                    modelInit = (res == 1);
                    retryCount = modelInit ? 0 : retryCount + 1;
                }
            }
        };

        String fenceDir = FileUtils2.getStorageDir() + "/3dma/fences";
        fenceLoader = new FenceLoader("3dmaFence", fenceDir, context) {
            @Override
            public String getBaseUrl() {
                if (SdkConfig.getPlatform() == 8) {
                    return "https://storage.example/gnss-3fence";
                }
                return GnssRemoteConfig.threeDimUrl;
            }

            @Override
            public boolean needsLocation() {
                return true;
            }

            @Override
            public void onFenceFileLoaded(File file, AmapLocation location) {
                // A null file is not dereferenced here, so it always reaches the null check below.
                if (SdkConfig.getPlatform() == 8) {
                    Logger2.debug("GnssAlgo3DMADetector", "mFenceLoader parseFile, file" + (file == null ? null : file.getAbsolutePath()));
                }
                String data;
                if (file == null) {
                    Logger2.info("GnssAlgo3DMADetector", "file is null");
                } else if (LocationUtils.isEmpty((data = FileUtils2.readFileToString(file)))) {
                    Logger2.info("GnssAlgo3DMADetector", "file read is null");
                } else {
                    try {
                        // Expects an array of objects with "fence" and "md5id" strings. A
                        // malformed entry is logged and skipped without stopping the loop.
                        JSONArray array = new JSONArray(data);
                        // 遍历所有md5id的围栏
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject obj = (JSONObject) array.get(i);
                                Fence fence = Fence.fromString(obj.optString("fence", ""));
                                if (fence != null) {
                                    fence.md5Id = obj.optString("md5id", "");
                                    fences.add(fence);
                                }
                            } catch (Exception e) {
                                Logger2.error(e);
                            }
                        }
                        // The index is given the list even when it is empty, but fencesLoaded is
                        // set only when at least one fence parsed.
                        if (fences.size() > 0) {
                            fencesLoaded = true;
                        }
                        fenceIndex.setFences(fences);
                    } catch (Exception e) {
                        Logger2.error(e);
                    }

                }
            }
        };
        fenceIndex = new FenceIndex("3dma", 2, 2);
    }

    /**
     * Returns without posting when the handler is missing, so no fence or model state changes
     * then.
     */
    public void onLocation(AmapLocation location) {
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (SdkConfig.getPlatform() == 8) {
                    Logger2.debug("GnssAlgo3DMADetector", "feedLocation, adcode:" + SdkConfig.getApiKey2());
                }
                if (fenceLoader != null) {
                    if (SdkConfig.getPlatform() == 8) {
                        Logger2.debug("GnssAlgo3DMADetector", "mFenceLoader.onLocationChanged(location)");
                    }
                    // Every location, including null, reaches the fence loader before the
                    // fencesLoaded and null checks below.
                    fenceLoader.onLocationChanged(location);
                }
                if (!fencesLoaded || location == null) {
                    return;
                }

                if (fenceIndex.contains(location.getLatitude(), location.getLongitude()) &&
                        LocationState.getIoDevice() == 2) {
                    Fence fence = (Fence) fenceIndex.getCurrentFence();
                    // 进入围栏
                    fenceHit = true;
                    // Each location inside a fence re-posts the model load until the model is
                    // initialised.
                    if (!isReady() && fence != null) {
                        if (SdkConfig.getPlatform() == 8) {
                            Logger2.debug("GnssAlgo3DMADetector", "mModelDownLoader.loadFile" + fence.md5Id);
                        }
                        modelLoader.postLoad(fence.md5Id, "m.zip");
                    }
                    return;
                }

                // Runs only on the first location outside after being inside. It destroys an
                // initialised model and resets retries, so the next entry gets five fresh
                // attempts.
                if (fenceHit) {
                    // 从围栏出来, 清空算法实例
                    if (SdkConfig.getPlatform() == 8) {
                        Logger2.debug("GnssAlgo3DMADetector", "destroy3DMA");
                    }
                    if (modelInit) {
                        ServiceRegistry.getBridge().destroy3dma();
                        modelInit = false;
                    }
                    retryCount = 0;
                    fenceHit = false;
                }
            }
        });
    }

    /**
     * True only while inside a fence and after a successful model init.
     */
    public boolean isReady() {
        return fenceHit && modelInit;
    }

    /**
     * Returns an empty string when the index has no current fence.
     */
    public String getFenceId() {
        Fence fence = (Fence) fenceIndex.getCurrentFence();
        return fence != null ? fence.md5Id : "";
    }

    /**
     * Latitude/longitude bounding box tagged with the md5id that names its model zip.
     */
    public static class Fence extends FenceRegion {
        public String md5Id = "";

        public Fence(double minLat, double minLng, double maxLat, double maxLng) {
            super(minLat, minLng, maxLat, maxLng);
        }

        public static Fence fromString(String s) {
            return parse(s);
        }

        /**
         * Decodes the string with ByteCodec and splits it on commas into north, west, south and
         * east. Empty input, fewer than four fields, or any parse error gives null.
         */
        public static Fence parse(String str) {
            if (SdkConfig.getPlatform() == 8) {
                Logger2.debug("GnssAlgo3DMADetector", "getLocationFenceFromString" + str);
            }
            if (LocationUtils.isEmpty(str)) {
                return null;
            }
            try {
                byte[] buf = ByteCodec.decode(str, 2);
                String[] arr = new String(buf).split(",");
                if (arr.length >= 4) {
                    double north = Double.parseDouble(arr[0].trim());
                    double west = Double.parseDouble(arr[1].trim());
                    double south = Double.parseDouble(arr[2].trim());
                    double east = Double.parseDouble(arr[3].trim());
                    // Example: fields "31.3,121.4,31.2,121.5" build Fence(31.2, 121.4, 31.3,
                    // 121.5) as min latitude, min longitude, max latitude, max longitude.
                    return new Fence(south, west, north, east);
                }
            } catch (Exception e) {
                Logger2.error(e);
                return null;
            }
            return null;
        }
    }

}
