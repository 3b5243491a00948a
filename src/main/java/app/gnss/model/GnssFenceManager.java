/*
 * Keeps an index of fence regions downloaded as a JSON array and reports when a position enters
 * one of them. The loader takes its URL and its on/off switch from GnssRemoteConfig. onLoaded
 * reads the file, parses each entry's encoded fence, tags it with its md5id and swaps the whole
 * list into the index at once. updateFence refreshes the loader with each position and then checks
 * the index. While enabled is false, a position inside a fence records that fence and returns
 * true. enabled is set from outside through setEnabled, and any position outside every fence
 * resets it to false.
 */
package app.gnss.model;

import com.amap.location.support.bean.location.AmapLocation;

import app.callerex.GnssRemoteConfig;
import app.util.FileUtils2;
import app.util.LocationUtils;

import app.geofence.FenceIndex;
import app.geofence.FenceLoader;
import app.geofence.FenceRegion;
import algo.AlgoContext;
import logging.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GnssFenceManager {

    /**
     * Shared state: onLoaded replaces its contents as a whole, and updateFence queries it.
     */
    public FenceIndex fenceCache = new FenceIndex("GnssAs");

    public FenceLoader fenceLoader;
    public boolean enabled;
    public GnssFence currentFence;

    public GnssFence getCurrentFence(){
        return currentFence;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public GnssFenceManager(AlgoContext algoContext){

        fenceLoader = new FenceLoader("GnssAs", FileUtils2.getStorageDir()+"/fences/gnss", algoContext) {
            @Override
            public String getUrl() {
                return GnssRemoteConfig.fenceUrl;
            }

            @Override
            public boolean isEnabled() {
                return GnssRemoteConfig.isCity;
            }

            @Override
            public void onLoaded(File file, AmapLocation pcd) {

                if (file == null) {
                    return;
                }
                String jsonStr = FileUtils2.readFileToString(file);
                if(LocationUtils.isEmpty(jsonStr)){
                    return;
                }
                try {
                    JSONArray fenceArray = new JSONArray(jsonStr);
                    List<FenceRegion> fenceRegions = new ArrayList<>();
                    for(int i=0; i<fenceArray.length(); i++){
                        JSONObject item = (JSONObject) fenceArray.get(i);
                        String encodedStr = item.optString("fence", null);
                        GnssFence fence = GnssFence.parse(encodedStr);
                        fence.md5Id = item.optString("md5id", "");
                        fenceRegions.add(fence);
                    }
                    // replaceAll is reached only after every entry has been read. An exception
                    // from any entry, such as one whose fence field does not decode, leaves the
                    // previous index unchanged.
                    fenceCache.replaceAll(fenceRegions);

                }catch (Exception ex){
                    Logger2.logException(ex);
                }
            }
        };
    }

    public boolean updateFence(AmapLocation position){
        if(position==null){
            return false;
        }
        fenceLoader.refresh(position);
        if(fenceCache.contains(position.getLatitude(), position.getLongitude())){
            if(enabled){
                return false;
            }else {
                currentFence = (GnssFence) fenceCache.getFence();
                return true;
            }
        }
        this.enabled = false;
        return false;
    }



}
