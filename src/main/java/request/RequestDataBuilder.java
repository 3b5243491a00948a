/*
 * Builds one outgoing network-location request by filling a protocol request object with device
 * identity, configuration values, the current fingerprint snapshot (cells, Wi-Fi, Bluetooth) and
 * cached or recent locations. buildRequest is the entry point: it writes the header fields and
 * then calls the set* helpers in a fixed order, each adding one section. Most helpers catch and
 * log their own exceptions, so a failure in one section leaves the others in place. The static
 * fields contextBytes and newApiCollect are shared state read across calls. setWifi and
 * setBluetooth sort the snapshot's lists in place, and in "age" mode setWifi also trims the Wi-Fi
 * list, so callers see the snapshot reordered afterwards.
 */
package request;

import android.os.SystemClock;

import com.amap.location.protocol.aos.RecentLocCache;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.bean.bluetooth.AmapBluetoothIBeacon;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.protocal.HistoryLocation;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.autonavi.aps.protocol.aps.request.model.a.a_2;
import com.autonavi.aps.protocol.aps.request.model.fields.GpsMocking;
import com.autonavi.aps.protocol.aps.request.model.fields.GpsType;
import com.autonavi.aps.protocol.aps.request.model.fields.HisLocCtxs;
import com.autonavi.aps.protocol.aps.request.model.fields.InfType;
import com.autonavi.aps.protocol.aps.request.model.fields.bluetooth.Bluetooths;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.HistoryCells;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.NewApiCells;
import com.autonavi.aps.protocol.aps.request.model.fields.context.TrackPoints;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.NbWifis;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Retype;

import cloud.CloudConfig;
import config.RequestConfig;
import app.core.ServiceRegistry;
import device.SdkConfig;
import logging.Logger2;
import app.util.LocationUtils;
import app.util.NetworkTypeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RequestDataBuilder {
    private static final String TAG = "RequestDataBuilder";

    /**
     * Shared, stateless comparator instances reused by every call so each sort does not allocate a
     * new comparator.
     */
    public static WifiRssiComparator wifiRssiComparator = new WifiRssiComparator();
    public static WifiTimeComparator wifiTimeComparator = new WifiTimeComparator();

    public static BluetoothTimeComparator bluetoothTimeComparator = new BluetoothTimeComparator();
    public static BluetoothRssiComparator bluetoothRssiComparator = new BluetoothRssiComparator();

    /**
     * Opaque context bytes read by buildRequest on each build; when null, the context field is
     * explicitly set to null. Nothing in this class assigns it.
     */
    public static byte[] contextBytes;
    /**
     * Tri-state cache of the cloud switch "newapicol": null until the first getLteSig or getNrSig
     * call reads it once from CloudConfig. After that the cached value is reused for the life of
     * the process.
     */
    public static Boolean newApiCollect = null;

    /**
     * Orders Wi-Fi entries by descending rssi, so the strongest signal sorts first (for example
     * -40 before -70).
     */
    public static class WifiRssiComparator implements Comparator<AmapWifi> {
        @Override
        public int compare(AmapWifi o1, AmapWifi o2) {
            return Integer.compare(o2.rssi, o1.rssi);
        }
    }

    /**
     * Orders Wi-Fi entries by descending lastUpdateUtcMills, so the most recently seen access
     * point comes first.
     */
    public static class WifiTimeComparator implements Comparator<AmapWifi> {
        @Override
        public int compare(AmapWifi o1, AmapWifi o2) {
            return Long.compare(o2.lastUpdateUtcMills, o1.lastUpdateUtcMills);
        }
    }

    /**
     * Orders Bluetooth entries by descending rssi, strongest first.
     */
    public static class BluetoothRssiComparator implements Comparator<AmapBluetooth> {
        @Override
        public int compare(AmapBluetooth o1, AmapBluetooth o2) {
            return Integer.compare(o2.rssi, o1.rssi);
        }
    }

    /**
     * Orders Bluetooth entries by descending systemTickTime, newest first.
     */
    public static class BluetoothTimeComparator implements Comparator<AmapBluetooth> {
        @Override
        public int compare(AmapBluetooth o1, AmapBluetooth o2) {
            return Long.compare(o2.systemTickTime, o1.systemTickTime);
        }
    }

    /**
     * Narrows an int to a signed byte. Any value outside -128..127 is replaced by defaultValue
     * before the cast, so 200 does not wrap to -56 but becomes the default.
     */
    public static byte getByte(int value, int defaultValue) {
        if (value > 127 || value < -128) {
            value = defaultValue;
        }
        return (byte) value;
    }

    /**
     * Clamps a value into the unsigned 16-bit range 0..65535. For example, a negative age becomes
     * 0 and 70000 becomes 65535.
     */
    public static int checkShort(int value) {
        if (value < 0) {
            value = 0;
        } else if (value > 65535) {
            value = 65535;
        }

        return value;
    }

    /**
     * Packs three NR signal readings into one int, one byte each: rsrp in bits 16-23, rsrq in bits
     * 8-15 and sinr in bits 0-7. Each reading is clamped to a sentinel just outside its range and
     * then offset, so every encoded byte is at least 1. Example: rsrp -100, rsrq -10, sinr 20
     * become 42, 15 and 22, giving (42<<16)|(15<<8)|22 = 2756374.
     */
    public static int getNrSig(int sspRsrp, int sspRsrq, int sssinr, int defaultValue) {
        if (newApiCollect == null) {
            newApiCollect = CloudConfig.getInstance().getBoolean("newapicol",
                    false);
        }
        // When the cloud switch is off, no packing happens and the caller's default is returned
        // unchanged.
        if (newApiCollect == false) return defaultValue;
        if (sspRsrp < -140) {
            sspRsrp = -141;
        } else if (sspRsrp > 100) {
            sspRsrp = -42;
        }

        sspRsrp += 142;
        if (sspRsrq < -23) {
            sspRsrq = -24;
        } else if (sspRsrq > 100) {
            sspRsrq = 101;
        }
        sspRsrq += 25;
        if (sssinr < 0) {
            sssinr = -1;
        } else if (sssinr > 97) {
            sssinr = 98;
        }
        sssinr += 2;
        // Because every field is offset to at least 1 and stays below 256, no field overlaps its
        // neighbour in the packed int.
        return (sspRsrp << 16) | (sspRsrq << 8) | sssinr;
    }

    /**
     * Packs four LTE readings into one int: rsrp in the top byte, then rsrq, rs_snr and ta. Each
     * is clamped and offset so it lands in 1..102 or less. Example: rsrp -100 gives 42, rsrq -10
     * gives 36, rs_snr 10 gives 42 and ta 5 gives 7, so the result is (42<<24)|(36<<16)|(42<<8)|7
     * = 707013127. The top byte stays at most 100, so the result stays positive.
     */
    public static int getLteSig(int rsrp, int rsrq, int rs_snr, int ta,
            int defaultValue) {
        if (newApiCollect == null) {
            newApiCollect = CloudConfig.getInstance().getBoolean("newapicol",
                    false);
        }
        // Same cached cloud switch as getNrSig; when it is false the fifth argument is returned as
        // is.
        if (newApiCollect == false) return defaultValue;
        if (rsrp < -140) {
            rsrp = -141;
        } else if (rsrp > -43) {
            rsrp = -42;
        }

        rsrp += 142;
        if (rsrq < -44) {
            rsrq = -45;
        } else if (rsrq > 3) {
            rsrq = 4;
        }
        rsrq += 46;
        if (rs_snr < -30) {
            rs_snr = -31;
        } else if (rs_snr > 40) {
            rs_snr = 41;
        }
        rs_snr += 32;
        if (ta < 0) {
            ta = -1;
        } else if (ta > 99) {
            ta = 100;
        }
        ta += 2;
        // rsrp is at most 100 after offsetting, so shifting it by 24 never reaches the sign bit.
        return (rsrp << 24) | (rsrq << 16) | (rs_snr << 8) | ta;
    }

    /**
     * Returns the SSID to send, or the entry's index as a string in its place. An empty input
     * yields "", and s set to false always yields the index. Example: "a*b" with count 3 gives
     * "a.b", while an SSID of 32 or more UTF-8 bytes gives "3".
     */
    public static String getWifiSSid(String wifiSsid, boolean s, int count) {
        String ssid = "";
        if (!LocationUtils.isEmpty(wifiSsid)) {
            if (s) {
                ssid = wifiSsid.replace("*", ".");
                try {
                    // Length is measured in UTF-8 bytes, not characters, so a short name in
                    // multi-byte script can still reach the 32-byte limit and be replaced by the
                    // index.
                    if (ssid.getBytes("UTF-8").length >= 32) {
                        ssid = String.valueOf(count);
                    }
                } catch (Exception e) {
                    ssid = String.valueOf(count);
                }
            } else {
                ssid = String.valueOf(count);
            }
        }
        return ssid;
    }

    /**
     * 设置列表大小，均匀抽样
     */
    public static List resize(List list, int size) {
        // Picks size elements spread evenly across the list, keeping their order. Example: with 10
        // items and size 4 the step is 2.5, so indices 0, 2, 5 and 7 are kept.
        List retList = new ArrayList();
        try {
            int len = list.size();
            // When no shrinking is needed, the same list object is returned rather than a new one,
            // so callers must not assume they got a copy.
            if (len <= size) {
                return list;
            }
            // With size 0 the step is infinite and the loop runs zero times, so an empty list
            // comes back. On any exception, such as a null list, the partially filled result is
            // returned after logging.
            double step = len * 1.0 / size;
            for (int i = 0; i < size; i++) {
                int nowIdx = (int) (i * step);
                if (nowIdx >= len) {
                    break;
                }
                retList.add(list.get(nowIdx));
            }
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }
        return retList;
    }

    /**
     * Fills the request's GPS fields from the last cached GPS fix. GpsType.None is written first,
     * so a request without a usable fix still carries an explicit "none" value.
     */
    public static void setGps(a_2 request) {
        request.a(GpsType.None);
        AmapLocation worseLoc = RecentLocCache.getInstance().getLastGpsLoc();
        // Only an invalid or missing cached fix returns early; every other fix has all its fields
        // written below.
        if (!AmapLocation.isLocationCorrect(worseLoc)) {
            return;
        }

        request.a(GpsMocking.fromByte((byte) worseLoc.getDiagnosisType()));
        // Coordinates are rounded to five decimal places, for example 116.3975123 becomes
        // 116.39751. Accuracy, speed, bearing and altitude are rounded to whole numbers and
        // narrowed to short.
        request.a(Math.round(worseLoc.getLongitude() * 100000.0) / 100000.0);
        request.b(Math.round(worseLoc.getLatitude() * 100000.0) / 100000.0);
        request.a((short) Math.round(worseLoc.getAccuracy()));
        request.b((short) Math.round(worseLoc.getSpeed()));
        request.c((short) Math.round(worseLoc.getBearing()));
        request.d((short) (int) Math.round(worseLoc.getAltitude()));
    }


    /**
     * 组装请求数据
     */
    public static void buildRequest(com.autonavi.aps.protocol.aps.request.model.a.a_2 request, AmapFps amapFps, byte[] file, List<HistoryLocation> historyLocations, String version, String downCount,
                                    String customId, boolean usehttps, boolean encryptDeviceId, boolean isRTlocMode, int trackMaxSize, int btMaxDbSize) {
        try {
            // Everything below runs inside one try block: an exception partway through is logged
            // and leaves the request filled only up to that point.
            com.autonavi.aps.protocol.aps.request.model.fields.b rt = new com.autonavi.aps.protocol.aps.request.model.fields.b();
            rt.a(usehttps);
            rt.b(encryptDeviceId);
            rt.c(false);
            rt.d(false);
            request.a(rt);
            request.a(RequestConfig.protocolVersion);
            request.b(RequestConfig.clientType);
            request.c(RequestConfig.clientVersion);
            request.d(null);
            request.e(SdkConfig.getWifiMac());
            request.f("android" + SdkConfig.getCarrierName());
            request.g(null);
            String adiu = null;
            String customInfo = "";
            // customInfo is built from the third and first entries of the default info array plus
            // the package name, only when the array has at least three entries. A non-empty
            // version is then appended after "*". Example: info {"A","B","C"}, package "p" and
            // version "1" give "CA,p*1". With fewer than three entries and version "1", the result
            // is "*1".
            String[] amapInfo = SdkConfig.getDefaultInfo();

            if (amapInfo.length >= 3) {
                customInfo = amapInfo[2] + amapInfo[0] + "," + SdkConfig.getPackageName();
            }

            if (!LocationUtils.isEmpty(version)) {
                customInfo = customInfo + "*" + version;
            }

            // 6， 中间的,后面的*后面的
            request.h(customInfo);

            // 7,oaid
            request.i(SdkConfig.getOaid());
            request.j(SdkConfig.getDeviceToken());
            try {
                adiu = SdkConfig.getScreenSize();
                // An empty value falls back to a fixed placeholder string, so this field is always
                // present. Failures here are caught locally and do not abort the rest of the
                // build.
                if (LocationUtils.isEmpty(adiu)) {
                    adiu = "00:00:00:00:00:00";
                }
                com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2 adiuId = new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2();
                adiuId.a(adiu);
                request.a(adiuId);
            } catch (Exception e) {
                Logger2.e(TAG, e);
            }

            request.l(SdkConfig.getProductId());
            request.m(SdkConfig.getModel());
            request.n(downCount);
            request.k(SdkConfig.getSerial());
            request.r(NetworkTypeUtils.getNetworkTypeName());
            request.a(InfType.fromByte((byte) NetworkTypeUtils.getCachedNetworkType()));

            // The section helpers run after the header fields. setWifi and setBluetooth reorder
            // the fingerprint lists in amapFps as a side effect, which setHistoryCells does not
            // depend on because it reads a separate list.
            setGps(request);
            setCell(request, amapFps);
            setWifi(request, amapFps);
            setBluetooth(request, amapFps);
            // The recent track is fetched from the location cache with the caller's size limit.
            // setTrack further caps it at 127 points.
            setTrack(request, RecentLocCache.getInstance().getRecentLocations(trackMaxSize));
            request.s(null);

            com.autonavi.aps.protocol.aps.request.model.fields.context.b ctx = new com.autonavi.aps.protocol.aps.request.model.fields.context.b();
            // The static contextBytes is read into a local once, so the null check and the use see
            // the same array.
            byte[] context = contextBytes;
            if (context != null) {
                ctx.a(context);
                request.a(ctx);
            } else {
                request.a((com.autonavi.aps.protocol.aps.request.model.fields.context.b)null);
            }

            //透传参数
            com.autonavi.aps.protocol.aps.request.model.fields.context.c_2 cct = new com.autonavi.aps.protocol.aps.request.model.fields.context.c_2();
            // Pass-through parameters are attached as raw bytes only when non-empty; otherwise the
            // field is explicitly set to null.
            String params = NetworkLocatorParam.getInstance().toStringAndClear();
            if (!LocationUtils.isEmpty(params)) {
                cct.a(params.getBytes());
                request.a(cct);
            } else {
                request.a((com.autonavi.aps.protocol.aps.request.model.fields.context.c_2)null);
            }

            // The file payload is sent only in RT location mode; in every other mode the field is
            // cleared with null.
            if (isRTlocMode) {
                request.a(file);
            } else {
                request.a((byte[])null);
            }
            setHistoryCells(request, amapFps);
            request.o(SdkConfig.getBluetoothMac());
            setHistoryLocations(request, historyLocations);
            request.p(SdkConfig.getUserKey());
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }

    }

    /**
     * Adds up to 127 recent locations as track points: longitude, latitude, accuracy, a result
     * type and age in seconds. A null or empty track adds nothing.
     */
    public static void setTrack(a_2 request, List<AmapLocation> track) {
        if (track != null) {
            try {
                // getEventSink's value is used as the current time in milliseconds, since it is
                // subtracted from each location's UTC time.
                final long now = ServiceRegistry.getInstance().getEventSink();
                int len = Math.min(127, track.size());
                if (len > 0) {
                    TrackPoints trackPoints = new TrackPoints();
                    for (int i = 0; i < len; i++) {
                        // "全局定位: 2*longitude|2*latitude|1*acc|1*type|2*ageseconds";
                        AmapLocation aMapLocation = track.get(i);
                        TrackPoints.a_2 s = new TrackPoints.a_2();
                        s.a(aMapLocation.getLongitude());
                        s.b(aMapLocation.getLatitude());
                        s.a((short) checkShort(Math.round(aMapLocation.getAccuracy())));
                        // Locations that are not network results have no result type of their own
                        // and get "100".
                        String type = "100";
                        if(aMapLocation instanceof AmapLocationNetwork) {
                            type = ((AmapLocationNetwork) aMapLocation).getRetype();
                        }
                        s.a(Retype.fromString(type));
                        // Age in seconds is clamped into 0..65535, so a timestamp in the future
                        // gives 0 rather than a negative age.
                        s.b((short)checkShort((int) ((now - aMapLocation.getLocationUtcTime()) / 1000)));
                        trackPoints.add(s);
                    }
                    request.a(trackPoints);
                }
            } catch (Exception e) {
                Logger2.e(TAG, e);
            }
        }
    }

    /**
     * Adds up to 50 Bluetooth iBeacon entries. Nothing is added when the snapshot has no update
     * time or no devices.
     */
    public static void setBluetooth(a_2 request, AmapFps amapFps) {
        if ((amapFps.bluetoothUpdateSystemTime <= 0 || amapFps.bluetooths.size() <= 0)) {
            return;
        }

        try {
            List<AmapBluetooth> list = amapFps.bluetooths;
            // In "mix" mode devices are sorted newest first; in any other mode they are sorted
            // strongest first. The sort reorders amapFps.bluetooths itself.
            Collections.sort(list, RequestConfig.bluetoothMode.equals("mix") ?
                    bluetoothTimeComparator : bluetoothRssiComparator);
            // The cap of 50 applies before filtering: non-iBeacon entries among the first 50 use
            // up slots but are skipped, so fewer than 50 may be sent.
            int size = Math.min(50, list.size());
            if (size > 0) {
                final long now = SystemClock.elapsedRealtime();
                Bluetooths bluetooths = new Bluetooths();
                for (int i = 0; i < size; i++) {
                    AmapBluetooth amapBluetooth = list.get(i);
                    if (amapBluetooth instanceof AmapBluetoothIBeacon) {
                        AmapBluetoothIBeacon amapBluetoothIBaconTemp = (AmapBluetoothIBeacon) amapBluetooth;
                        Bluetooths.a_2 details = new Bluetooths.a_2();

                        details.a(amapBluetoothIBaconTemp.uuid);
                        details.a(amapBluetoothIBaconTemp.major);
                        details.b(amapBluetoothIBaconTemp.minor);
                        details.a(getByte(amapBluetoothIBaconTemp.rssi, 127));

                        // Only "mix" mode reports a real age, computed in seconds on the
                        // elapsedRealtime clock to match systemTickTime. Other modes send 0.
                        if (RequestConfig.bluetoothMode.equals("mix")) {
                            details.c((int) ((now - amapBluetoothIBaconTemp.systemTickTime) / 1000));
                        } else {
                            details.c(0);
                        }

                        details.b(amapBluetoothIBaconTemp.name);
                        details.d(amapBluetoothIBaconTemp.type);
                        details.e(amapBluetoothIBaconTemp.connected ? 1 : 0);
                        details.f(amapBluetoothIBaconTemp.mainDeviceType);
                        details.g(amapBluetoothIBaconTemp.subDeviceType);

                        // A MAC that cannot be converted is logged, and the entry is still added
                        // without it.
                        try {
                            details.a(new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2(AmapWifi.longToMac(amapBluetoothIBaconTemp.mac)));
                        } catch (Exception e) {
                            Logger2.logError(e);
                        }

                        bluetooths.add(details);
                    }
                }
                // The container is attached even when no iBeacon passed the filter, so it may be
                // empty.
                request.a(bluetooths);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }

    }


    /**
     * Adds the connected Wi-Fi and the nearby Wi-Fi list. In "age" mode up to 50 nearby entries
     * are kept, chosen newest first; in any other mode up to 25 are kept, chosen strongest first.
     */
    public static void setWifi(a_2 request, AmapFps amapFps) {
        try {
            int size = RequestConfig.wifiMode.equals("age") ? 50 : 25;
            final long now = ServiceRegistry.getInstance().getEventSink();
            // The connected access point is sent only when present and its MAC is not 0. Its rssi
            // falls back to -113 when outside the byte range.
            if (amapFps.mainWifi != null &&
                    (amapFps.mainWifi.mac != 0)) {
                com.autonavi.aps.protocol.aps.request.model.fields.wifi.b worse_details = new com.autonavi.aps.protocol.aps.request.model.fields.wifi.b();
                com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2 macAdress = new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2();
                macAdress.a(AmapWifi.longToMac(amapFps.mainWifi.mac));

                worse_details.a(macAdress);
                worse_details.a(getByte(amapFps.mainWifi.rssi, -113));
                worse_details.a(amapFps.mainWifi.ssid);
                worse_details.a((int) ((now - amapFps.mainWifi.lastUpdateUtcMills) / 1000));
                worse_details.a(ServiceRegistry.getDefault().getWifiCollector().getMainWifiFlag());
                worse_details.a((short) ServiceRegistry.getDefault().getSystemInfo().getStatus());
                request.a(worse_details);
            }

            // With an empty nearby list, only the connected access point, if any, is sent.
            if (amapFps.wifis.size() > 0) {
                List<AmapWifi> list = amapFps.wifis;
                if (RequestConfig.wifiMode.equals("age")) {
                    Collections.sort(list, wifiTimeComparator);
                    // startTime is the age in seconds of the newest entry, the first after the
                    // newest-first sort. The time-window test below is measured relative to it.
                    int startTime = (int) ((now - list.get(0).lastUpdateUtcMills) / 1000);
                    // Trimming happens only when there are more entries than the cap; otherwise
                    // the whole newest-first list is kept.
                    if (list.size() > size) {
                        TreeMap<Integer, List<AmapWifi>> ageDeltaMap = new TreeMap(
                                new Comparator<Integer>() {
                                    @Override
                                    public int compare(Integer lhs, Integer rhs) {
                                        return Integer.compare(lhs, rhs);
                                    }
                                });

                        for (int i = 0; i < list.size(); i++) {
                            AmapWifi wifi = list.get(i);
                            int ageDeltaSeconds = (int) ((now - wifi.lastUpdateUtcMills) / 1000);

                            // Entries seen more than wifiTimeWindow seconds before the newest one
                            // are dropped outright. The newest entry always passes, since its
                            // delta is 0.
                            if ((ageDeltaSeconds - startTime) > RequestConfig.wifiTimeWindow) {
                                continue;
                            }

                            // Entries are bucketed by whole-second age. The TreeMap iterates the
                            // buckets youngest first.
                            List<AmapWifi> timeList = ageDeltaMap.get(ageDeltaSeconds);
                            if (timeList == null) {
                                timeList = new ArrayList<AmapWifi>();
                            }

                            timeList.add(wifi);
                            ageDeltaMap.put(ageDeltaSeconds, timeList);
                        }

                        List<AmapWifi> resizeWifiList = new ArrayList<AmapWifi>();
                        Set<Map.Entry<Integer, List<AmapWifi>>> entrySet = ageDeltaMap.entrySet();
                        for (Map.Entry<Integer, List<AmapWifi>> entry : entrySet) {
                            List<AmapWifi> timeList = entry.getValue();
                            // Whole buckets are taken while they fit. The first bucket that
                            // overflows is sorted strongest first and sampled evenly down to the
                            // remaining slots, then filling stops. Example: cap 50 with buckets of
                            // 30, 15 and 20 takes 30 and 15, then picks indices 0, 4, 8, 12 and 16
                            // from the 20.
                            if (timeList.size() <= (size - resizeWifiList.size())) {
                                resizeWifiList.addAll(entry.getValue());
                            } else {
                                Collections.sort(timeList, wifiRssiComparator);
                                List<AmapWifi> smallerTimeList = resize(timeList, size - resizeWifiList.size());
                                if (smallerTimeList.size() > 0) {
                                    resizeWifiList.addAll(smallerTimeList);
                                }
                                break;
                            }
                        }

                        // The trimmed selection replaces the contents of amapFps.wifis itself, not
                        // a copy.
                        list.clear();
                        list.addAll(resizeWifiList);
                    }
                } else {
                    Collections.sort(list, wifiRssiComparator);
                }
                // In non-age mode, the strongest entries are kept simply by taking the first ones
                // after the sort.
                int wifis = Math.min(size, list.size());
                if (wifis > 0) {
                    NbWifis nearbyWifis = new NbWifis();
                    for (int i = 0; i < wifis; i++) {
                        AmapWifi s = list.get(i);
                        // Null entries are skipped but still use up one of the capped slots.
                        if (s == null) {
                            continue;
                        }

                        NbWifis.a_2 details = new NbWifis.a_2();
                        details.a(new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2(AmapWifi.longToMac(s.mac)));
                        details.a((int) ((now - s.lastUpdateUtcMills) / 1000));
                        details.a((short) s.frequency);
                        details.a(getByte(s.rssi, -113));

                        // In "age" mode only the first 10 entries carry an SSID; in other modes
                        // every entry does. The entry's index stands in for long or unreadable
                        // names.
                        if (!RequestConfig.wifiMode.equals("age") || i < 10) {
                            details.a(getWifiSSid(s.ssid, true, i));
                        }

                        nearbyWifis.add(details);
                    }
                    // The list-wide age is measured on getClock against wifiUpdateSystemTime, a
                    // different time base from the per-entry ages above.
                    nearbyWifis.setMacsAge((int) (( ServiceRegistry.getInstance().getClock() - amapFps.wifiUpdateSystemTime) / 1000));
                    request.a(nearbyWifis);
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }
    }


    /**
     * Adds up to 127 history locations with age, coordinates, radius and type triple. A null or
     * empty list adds nothing.
     */
    public static void setHistoryLocations(a_2 request, List<HistoryLocation> locations) {
        try {
            if (locations != null && locations.size() > 0) {
                final long now = ServiceRegistry.getInstance().getEventSink();
                int len = Math.min(127, locations.size());
                HisLocCtxs hisLocCtxs = new HisLocCtxs();
                for (int i = 0; i < len; i++) {
                    HisLocCtxs.a_2 s = new HisLocCtxs.a_2();
                    HistoryLocation location = locations.get(i);
                    s.a((int) ((now - location.time) / 1000));
                    // Stored coordinates are integers in units of 1e-7 degree, converted to
                    // degrees and rounded to five decimals. Example: 1163975123 gives 116.3975123,
                    // then 116.39751.
                    s.a(Math.round(location.lon / 10000000d * 100000) / 100000d);
                    s.b(Math.round(location.lat / 10000000d * 100000) / 100000d);
                    s.b(location.radius);
                    s.a(new HisLocCtxs.a_2.a_3(location.locType, location.retype, location.subretype));
                    hisLocCtxs.add(s);
                }
                request.a(hisLocCtxs);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }
    }

    /**
     * Adds the operator string and up to 127 serving or neighbour cells. Old-API GSM and CDMA
     * cells are written to the request one at a time, while new-API cells and every WCDMA, LTE and
     * NR cell go into one shared container.
     */
    public static void setCell(a_2 request, AmapFps amapFps) {
        try {
            final long now = ServiceRegistry.getInstance().getEventSink();
            if (!LocationUtils.isEmpty(amapFps.networkOperator)) {
                request.q(amapFps.networkOperator);
            }
            int len = Math.min(127, amapFps.cells.size());

            if (len > 0) {
                NewApiCells cells = new NewApiCells();
                for (int i = 0; i < len; i++) {
                    AmapCell amapCell = amapFps.cells.get(i);
                    long timestamp = amapCell.lastUpdateUtcMills;
                    int ageSeconds = 0;
                    // A negative timestamp means the cell has no usable time, so its age stays 0
                    // instead of being computed from a bogus value.
                    if (timestamp >= 0) {
                        ageSeconds = (int) ((now - timestamp) / 1000);
                    }

                    if (amapCell instanceof AmapCellGsm) {
                        AmapCellGsm s = (AmapCellGsm) amapCell;
                        // Old-API cells are passed straight to the request inside the loop, so
                        // each one is handed over separately rather than collected into the
                        // container.
                        if (s.newApi == false) {
                            com.autonavi.aps.protocol.aps.request.model.fields.cell.b details = new com.autonavi.aps.protocol.aps.request.model.fields.cell.b();
                            details.a(s.getMccInt());
                            details.b(s.getMncInt());
                            details.c(s.lac);
                            details.d(s.cid);
                            details.a(getByte(s.signalStrength, 99));
                            details.e(ageSeconds);
                            request.a(details);
                        } else {
                            NewApiCells.c_2 details = new NewApiCells.c_2();
                            details.a(s.main);
                            details.e(ageSeconds);
                            details.d(s.cid);
                            details.c(s.lac);
                            details.a(s.getMccInt());
                            details.b(s.getMncInt());
                            details.a(getByte(s.signalStrength, 99));
                            details.f(s.bsic);
                            details.g(s.arfcn);
                            details.h(s.timingAdvance);
                            cells.add(details);
                        }
                    } else if (amapCell instanceof AmapCellCdma) {
                        AmapCellCdma cdma = (AmapCellCdma) amapCell;
                        if (cdma.newApi == false) {
                            com.autonavi.aps.protocol.aps.request.model.fields.cell.a_2 details = new com.autonavi.aps.protocol.aps.request.model.fields.cell.a_2();
                            details.a(cdma.getMccInt());
                            details.d(cdma.bid);
                            details.f(cdma.latitude);
                            details.e(cdma.longitude);
                            details.b(cdma.sid);
                            details.c(cdma.nid);
                            details.a(getByte(cdma.signalStrength, 99));
                            details.g(ageSeconds);
                            request.a(details);
                        } else {
                            NewApiCells.b details = new NewApiCells.b();
                            details.a(cdma.main);
                            details.a(cdma.getMccInt());
                            details.b(cdma.sid);
                            details.c(cdma.nid);
                            details.d(cdma.bid);
                            details.g(ageSeconds);
                            details.a(getByte(cdma.signalStrength, 99));
                            details.f(cdma.latitude);
                            details.e(cdma.longitude);
                            cells.add(details);
                        }
                    } else if (amapCell instanceof AmapCellWcdma) {
                        AmapCellWcdma s = (AmapCellWcdma) amapCell;
                        NewApiCells.f_2 details = new NewApiCells.f_2();
                        details.a(s.main);
                        details.a(s.getMccInt());
                        details.b(s.getMncInt());
                        details.c(s.lac);
                        details.d(s.cid);
                        details.e(ageSeconds);
                        details.a(getByte(s.signalStrength, 99));
                        details.f(s.psc);
                        details.g(s.uarfcn);
                        cells.add(details);
                    } else if (amapCell instanceof AmapCellLte) {
                        AmapCellLte s = (AmapCellLte) amapCell;
                        NewApiCells.d_2 details = new NewApiCells.d_2();
                        details.a(s.main);
                        details.a(s.getMccInt());
                        details.b(s.getMncInt());
                        details.c(s.tac);
                        details.d(s.ci);
                        details.e(ageSeconds);
                        details.a(getByte(s.signalStrength, 99));
                        details.f(s.pci);
                        details.g(s.earfcn);
                        // The packed LTE signal value depends on the cached cloud switch; when it
                        // is off, getLteSig returns its last argument unchanged.
                        details.h(getLteSig(s.rsrp, s.rsrq, s.rssnr, s.asuLevel, s.timingAdvance));
                        cells.add(details);
                    } else if (amapCell instanceof AmapCellNr) {
                        AmapCellNr s = (AmapCellNr) amapCell;
                        NewApiCells.e_2 details = new NewApiCells.e_2();
                        details.a(s.main);
                        details.a(s.getMccInt());
                        details.b(s.getMncInt());
                        details.d(ageSeconds);
                        details.c(s.tac);
                        details.a(s.nci);
                        details.a(getByte(s.signalStrength, 99));
                        details.e(s.pci);
                        details.f(s.nrarfcn);
                        // When the cloud switch is off, getNrSig returns Integer.MAX_VALUE for
                        // this field.
                        details.g(getNrSig(s.ssRsrq, s.ssSinr, s.asuLevel, Integer.MAX_VALUE));
                        cells.add(details);
                    }
                }
                // The container is attached whenever at least one cell exists, even if every cell
                // was old-API and it stayed empty. Cell types not matched above are silently
                // skipped.
                request.a(cells);
            }

        } catch (Exception e) {
            Logger2.e(TAG, e);
        }
    }

    /**
     * 添加近期基站
     */
    public static void setHistoryCells(a_2 request,
            AmapFps amapFps) {
        try {
            List<AmapCell> historyCells = amapFps.historyCells;
            // Caps recent cells at 127. Each is reduced to its area and cell identifiers plus age;
            // cell types not matched below are skipped.
            int len = Math.min(127, historyCells.size());
            if (len > 0) {
                HistoryCells cells = new HistoryCells();
                for (int i = 0; i < len; i++) {
                    AmapCell amapCell = historyCells.get(i);
                    final long now = ServiceRegistry.getInstance().getClock();
                    // Ages here use getClock against lastUpdateSystemMills, unlike setCell, which
                    // uses getEventSink against UTC times. now is re-read for each cell.
                    int ageSeconds = (int) ((now - amapCell.lastUpdateSystemMills) / 1000);
                    if (amapCell instanceof AmapCellGsm) {
                        AmapCellGsm s = (AmapCellGsm) amapCell;
                        HistoryCells.b details = new HistoryCells.b();
                        details.a(false);
                        details.a(s.lac);
                        details.b(s.cid);
                        details.c(ageSeconds);
                        cells.add(details);
                    } else if (amapCell instanceof AmapCellCdma) {
                        AmapCellCdma s = (AmapCellCdma) amapCell;
                        HistoryCells.a_2 details = new HistoryCells.a_2();
                        details.a(false);
                        details.a(s.sid);
                        details.b(s.nid);
                        details.c(s.bid);
                        details.d(ageSeconds);
                        cells.add(details);
                    } else if (amapCell instanceof AmapCellWcdma) {
                        AmapCellWcdma s = (AmapCellWcdma) amapCell;
                        HistoryCells.e_2 details = new HistoryCells.e_2();
                        details.a(false);
                        details.a(s.lac);
                        details.b(s.cid);
                        details.c(ageSeconds);
                        cells.add(details);
                    } else if (amapCell instanceof AmapCellLte) {
                        AmapCellLte s = (AmapCellLte) amapCell;
                        HistoryCells.c_2 details = new HistoryCells.c_2();
                        details.a(false);
                        details.a(s.tac);
                        details.b(s.ci);
                        details.c(ageSeconds);
                        cells.add(details);
                    } else if (amapCell instanceof AmapCellNr) {
                        AmapCellNr s = (AmapCellNr) amapCell;
                        HistoryCells.d_2 details = new HistoryCells.d_2();
                        details.a(false);
                        details.a(s.tac);
                        details.a(s.nci);
                        details.b(ageSeconds);
                        cells.add(details);
                    }
                }
                request.a(cells);
            }

        } catch (Exception e) {
            Logger2.e(TAG, e);
        }
    }

}
