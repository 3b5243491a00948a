/*
 * Holds per-network state: the last network ID (-1 means none yet), a dirty flag, the IDs seen so
 * far, and a bounded map of recent locations.
 */
package com.amap.location.networklocator.utils;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkCache {
    public long lastNetworkId = -1;

    public boolean dirty = false;

    public HashSet<Long> seenIds = new HashSet<>();

    /**
     * The map is insertion-ordered, and a put that grows it past 10 entries evicts the oldest, so
     * it never holds more than 10.
     */
    public LinkedHashMap<Long, AmapLocationNetwork> cache = new LinkedHashMap<Long, AmapLocationNetwork>(10) {

        @Override
        public boolean removeEldestEntry(Map.Entry<Long, AmapLocationNetwork> e) {
            return size() > 10;
        }
    };
}
