/*
 * Collects nearby Bluetooth LE advertisements and turns them into iBeacon readings, and also
 * records classic devices reported by system discovery broadcasts. startIBeacon starts an LE scan
 * whose callback, ScanResultCollector, hands each result to its own worker thread. On that thread
 * results are grouped by device address and stale ones are pruned. When results keep arriving, a
 * batch from getBeacons is passed to the stored request at most once a second. getBeacons chooses
 * one of two RSSI reduction strategies based on the cloud setting "ble_str". Permission, adapter
 * and BLE-feature checks gate starting and removing the iBeacon scan, and a self-rescheduling task
 * restarts a stalled scan.
 */
package app.platform;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.bean.bluetooth.AmapBluetoothBLE;
import com.amap.location.support.bean.bluetooth.AmapBluetoothIBeacon;

import app.core.ServiceRegistry;
import app.plugin.EventHub;
import app.util.MacAddressUtils;
import beacon.BeaconCallback;
import beacon.BeaconRequest;
import beacon.IBeaconScannerListener;
import cloud.CloudConfig;
import algo.AlgoContext;
import engine.MainHandler;
import geo.support.IBeaconUtils;
import geo.support.PermissionChecker;
import geo.support.SystemServices;
import logging.Logger2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class IBeaconScanner implements IBeaconScannerListener {
    private BluetoothAdapter adapter;
    /**
     * Filled only by handleIntent, keyed by the parsed numeric MAC. An existing entry is updated
     * in place, so a device seen again keeps one object.
     */
    private Map<Long, AmapBluetooth> beaconsByMac = new ConcurrentHashMap();
    /**
     * Any value other than "mix" makes getBeacons use the windowed RSSI average instead of the
     * latest-reading strategy.
     */
    private String bleMode = "mix";
    /**
     * fillBluetooth marks a classic device as bonded when its MAC matches an entry in this list.
     */
    private List<AmapBluetooth> devices = new CopyOnWriteArrayList();
    private BluetoothLeScanner leScanner;
    private IntentFilter intentFilter;
    private ScanResultCollector scanCallback;
    private boolean receiverRegistered = false;
    private boolean scanning = false;
    private BeaconCallback listener;
    private BeaconRequest iBeaconRequest;
    private MainHandler mainHandler;
    /**
     * Receives discovery broadcasts once registerReceiver2(true) has run. The work is forwarded to
     * handleIntent so it can be queued on mainHandler.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    };

    public IBeaconScanner() {
        // Falls back to "mix" when the "indoorconfig" object or its "ble_str" key is absent.
        this.bleMode = CloudConfig.getInstance().getJsonObject("indoorconfig", new JSONObject()).optString("ble_str", "mix");
        this.scanCallback = new IBeaconScanner.ScanResultCollector();
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction("android.bluetooth.device.action.FOUND");
        this.intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        this.intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        // handleIntent posts its work on this handler. If the handler is null, discovery
        // broadcasts are dropped.
        this.mainHandler = ServiceRegistry.getSession().createHandler(ServiceRegistry.getTrace(), null);
    }

    @Override
    public List<AmapBluetooth> getBeacons(int maxAgeMs) {
        // Example: with maxAgeMs 1000 in "mix" mode, a device last heard 400 ms ago is reported
        // with its RSSI averaged over the past second. Any other mode averages every result from
        // the past 1000 ms.
        return bleMode.equals("mix") ? scanCallback.latestBeacons(maxAgeMs) : scanCallback.averageRecentBeacons(maxAgeMs);
    }

    @Override
    public boolean removeIBeacon(BeaconRequest request) {
        boolean removed = false;
        try {
            Logger2.info("sysblueprd", "remove ibeacon");
            // When permission, adapter or feature checks fail, nothing is stopped and false is
            // returned, so the worker thread keeps running.
            if (isScanReady() && hasBleFeature()) {
                if (leScanner != null) {
                    leScanner.stopScan(scanCallback);
                    scanning = false;
                }
                scanCallback.stopWorker();
                // Clearing the request stops addResult from dispatching batches, even if late
                // results are still queued on the worker.
                iBeaconRequest = null;
                removed = true;
            } else {
                Logger2.info("sysblueprd", "iBeacon not ready");
            }
        } catch (Exception e) {
            Logger2.error("sysblueprd", e);
        }

        return removed;
    }

    @Override
    public boolean stopScan2(BeaconCallback callback) {
        boolean stopped = false;
        try {
            // Unregisters the discovery receiver. The receiverRegistered flag makes repeated calls
            // harmless.
            registerReceiver2(false);
            stopped = true;
        } catch (Exception e) {
            Logger2.error("sysblueprd", e);
        }

        return stopped;
    }

    @Override
    public boolean init(BeaconCallback callback, AlgoContext context) {
        this.listener = callback;
        return true;
    }

    @Override
    public boolean startIBeacon(BeaconRequest request, AlgoContext context) {
        try {
            Logger2.info("sysblueprd", "req ibeacon");
            // isScanReady must run first: through isBluetoothEnabled it sets adapter, which the
            // scanner lookup below dereferences.
            if (this.isScanReady() && this.hasBleFeature()) {
                iBeaconRequest = request;
                // The scanner is fetched once and cached. getBluetoothLeScanner can return null,
                // for example while the adapter is off, and in that case false is returned.
                if (this.leScanner == null) {
                    this.leScanner = this.adapter.getBluetoothLeScanner();
                }

                if (this.leScanner != null) {
                    // The worker thread is started before scanning. Results that arrive before its
                    // handler exists are dropped in onScanResult.
                    this.scanCallback.startWorker();

                    ScanSettings settings = (new ScanSettings.Builder()).setScanMode(2).build();
                    // No filters are passed, so every advertisement is delivered. buildBluetooth
                    // decides later which ones are iBeacons.
                    this.leScanner.startScan(null, settings, this.scanCallback);
                    scanning = true;
                    return true;
                }
            } else {
                Logger2.info("sysblueprd", "iBeacon not ready");
            }
        } catch (Exception e) {
            Logger2.error("sysblueprd", e);
        }

        return false;
    }

    /**
     * An RSSI of 0 tells fillBluetooth to leave the rssi field unset. For a BLE result it then
     * falls back to result.getRssi().
     */
    private AmapBluetooth convertResult(ScanResult result) {
        return buildBluetooth(result, result == null ? 0 : result.getRssi());
    }

    /**
     * Returns an AmapBluetoothIBeacon only when IBeaconUtils finds iBeacon data in the scan
     * record, otherwise a plain AmapBluetoothBLE. A null result or any parsing failure is logged
     * and yields null. Callers keep only the iBeacon instances.
     */
    private AmapBluetooth buildBluetooth(ScanResult result, int rssi) {
        try {
            ScanRecord scanRecord = result.getScanRecord();
            BluetoothDevice device = result.getDevice();
            byte[] beaconData = IBeaconUtils.getIBeaconData(scanRecord);
            AmapBluetoothBLE bluetooth;
            if (beaconData == null) {
                bluetooth = new AmapBluetoothBLE();
            } else {
                bluetooth = new AmapBluetoothIBeacon();
            }

            fillBluetooth(device, bluetooth, rssi, result, beaconData);
            return bluetooth;
        } catch (Exception e) {
            Logger2.error("sysblueprd", e);
            return null;
        }
    }

    /**
     * Fills shared fields first and then branches on the concrete type. The iBeacon test comes
     * before the BLE test, so an iBeacon never reaches the BLE branch. Null device or null target
     * leaves the object untouched.
     */
    private void fillBluetooth(BluetoothDevice device, AmapBluetooth bluetooth, int rssi, ScanResult result, byte[] beaconData) {
        if (device != null && bluetooth != null) {
            try {
                // The timestamp is converted from nanoseconds to milliseconds on the
                // elapsed-realtime clock, for example 5,000,000,000 ns becomes 5000 ms. The
                // fallback reads the same clock, so both paths give comparable values.
                if (result == null || result.getTimestampNanos() == 0L) {
                    bluetooth.systemTickTime = SystemClock.elapsedRealtime();
                } else {
                    bluetooth.systemTickTime = result.getTimestampNanos() / 1000000L;
                }

                // Zero means no RSSI was supplied, so any value already held on a reused object is
                // kept.
                if (rssi != 0) {
                    bluetooth.rssi = rssi;
                }

                bluetooth.mac = MacAddressUtils.parseMac(device.getAddress());
                if (bluetooth instanceof AmapBluetoothIBeacon) {
                    bluetooth.type = 10;
                    // The advertised name is copied only when it is non-empty.
                    if (result != null && result.getScanRecord() != null && !TextUtils.isEmpty(result.getScanRecord().getDeviceName())) {
                        bluetooth.name = result.getScanRecord().getDeviceName();
                    }

                    AmapBluetoothIBeacon iBeacon;
                    if (beaconData != null) {
                        iBeacon = (AmapBluetoothIBeacon)bluetooth;
                        iBeacon.uuid = IBeaconUtils.getUuid(beaconData);
                        iBeacon = (AmapBluetoothIBeacon)bluetooth;
                        iBeacon.major = IBeaconUtils.getMajor(beaconData);
                        iBeacon = (AmapBluetoothIBeacon)bluetooth;
                        iBeacon.minor = IBeaconUtils.getMinor(beaconData);
                        iBeacon = (AmapBluetoothIBeacon)bluetooth;
                        iBeacon.txPower = IBeaconUtils.getTxPower(beaconData);
                    }

                    iBeacon = (AmapBluetoothIBeacon) bluetooth;
                    // Distance is estimated only when both txPower and rssi are within -127..126.
                    // Otherwise the field keeps whatever value it already had.
                    if (isValidRssi(iBeacon.txPower) && isValidRssi(bluetooth.rssi)) {
                        iBeacon = (AmapBluetoothIBeacon) bluetooth;
                        iBeacon.distance = IBeaconUtils.estimateDistance(iBeacon.txPower, bluetooth.rssi);
                    }
                } else if (bluetooth instanceof AmapBluetoothBLE) {
                    if (result != null) {
                        // Covers the case where convertResult received 0 as the RSSI.
                        if (bluetooth.rssi == 0) {
                            bluetooth.rssi = result.getRssi();
                        }

                        // ScanResult.getTxPower exists only from API 26.
                        if (Build.VERSION.SDK_INT >= 26) {
                            ((AmapBluetoothBLE)bluetooth).txPower = result.getTxPower();
                        }

                        if (result.getScanRecord() != null) {
                            ((AmapBluetoothBLE)bluetooth).bytes = result.getScanRecord().getBytes();
                        }
                    }
                } else {
                    // Before API 31 the legacy BLUETOOTH permission is required here. From API 31
                    // only the connect permission below is checked.
                    boolean hasBle = Build.VERSION.SDK_INT < 31 && !PermissionChecker.hasPermission("android.permission.BLUETOOTH") ? false : true;

                    if (hasBle && hasConnectPermission()) {
                        int devType = device.getType();
                        bluetooth.name = device.getName();
                        bluetooth.type = devType;
                        BluetoothClass cls = device.getBluetoothClass();
                        if (cls != null) {
                            bluetooth.mainDeviceType = cls.getMajorDeviceClass();
                            bluetooth.subDeviceType = cls.getDeviceClass();
                        }

                        bluetooth.connected = isDeviceConnected(device);

                        // Compares numeric MACs. The first match sets bonded and ends the loop;
                        // without a match the field is not changed.
                        Iterator<AmapBluetooth> iterator = devices.iterator();
                        while (iterator.hasNext()) {
                            AmapBluetooth dev = (AmapBluetooth) iterator.next();
                            if (bluetooth.mac == dev.mac) {
                                bluetooth.bonded = true;
                                break;
                            }
                        }
                    }

                }
            } catch (Exception e) {
                Logger2.error("sysblueprd", e);
            }
        }
    }

    /**
     * Returns quickly. The parsing is posted to mainHandler, so beaconsByMac is written on that
     * handler's thread and not on the broadcast thread.
     */
    private synchronized void handleIntent(Intent intent) {
        MainHandler handler = this.mainHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the found-device action is handled. The discovery start and finish
                        // actions in the filter are ignored.
                        if (Objects.equals(intent.getAction(), "android.bluetooth.device.action.FOUND")) {
                            BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                            if (device == null) {
                                return;
                            }

                            if (hasConnectPermission()) {
                                int type = device.getType();
                                // Devices of any other reported type are skipped before their
                                // address is read.
                                if (type != 1 && type != 3) {
                                    return;
                                }

                                // 127 is the default when the broadcast has no RSSI. fillBluetooth
                                // stores it as is, because only 0 is treated as missing.
                                short rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short) 127);
                                if (TextUtils.isEmpty(device.getAddress())) {
                                    return;
                                }

                                long mac = MacAddressUtils.parseMac(device.getAddress());
                                // The existing entry is reused so repeated sightings update one
                                // object, and the put below stores it again.
                                AmapBluetooth bluetooth = (AmapBluetooth) beaconsByMac.get(mac);
                                if (bluetooth == null) {
                                    bluetooth = new AmapBluetooth();
                                }

                                fillBluetooth(device, bluetooth, rssi, null, null);
                                beaconsByMac.put(mac, bluetooth);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error("sysblueprd", e);
                    }
                }
            });
        }

    }

    /**
     * Registers or unregisters the discovery receiver on the context from
     * ServiceRegistry.getExtra(). The flag prevents a second register and an unregister that was
     * never preceded by a register; the latter would throw IllegalArgumentException.
     */
    private void registerReceiver2(boolean register) {
        try {
            if (register) {
                if (!receiverRegistered) {
                    // From API 34 the overload that takes receiver flags is used.
                    if (Build.VERSION.SDK_INT >= 34) {
                        ((Context)ServiceRegistry.getExtra()).registerReceiver(receiver, intentFilter, 2);
                    } else {
                        ((Context)ServiceRegistry.getExtra()).registerReceiver(receiver, intentFilter);
                    }

                    // The flag is set only after registerReceiver returns. A failure is logged and
                    // leaves the flag false.
                    receiverRegistered = true;
                }

                return;
            }
            if (!register && receiverRegistered) {
                ((Context)ServiceRegistry.getExtra()).unregisterReceiver(receiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            Logger2.error("sysblueprd", e);
        }

    }

    /**
     * Inclusive range -127..126, so the 127 discovery default is rejected.
     */
    private boolean isValidRssi(int value) {
        return value >= -127 && value <= 126;
    }

    /**
     * Returns the result of the hidden isConnected method. A missing method, a non-Boolean result
     * or any reflection error gives false and logs a warning.
     */
    private boolean isDeviceConnected(BluetoothDevice device) {
        try {
            // hidden API, reached through reflection
            Method method = BluetoothDevice.class.getDeclaredMethod("isConnected");
            if (method != null) {
                method.setAccessible(true);
                Object connected = method.invoke(device);
                if (connected instanceof Boolean) {
                    return (Boolean)connected;
                }
            }
        } catch (Exception e) {
            Logger2.warn("sysblueprd", e);
        }

        return false;
    }

    @Override
    public boolean isAvailable() {
        return isScanReady();
    }

    /**
     * Checks run in a fixed order: scan permission, fine location, then adapter state. The first
     * missing permission is logged. A disabled adapter returns false without logging.
     */
    private boolean isScanReady() {
        String reason;
        if (!hasScanPermission()) {
            reason = "no scan permission";
        } else if (!hasLocationPermission()) {
            reason = "no loc permission";
        } else if (!isBluetoothEnabled()) {
            // This branch is reached only when both permissions are granted.
            return false;
        } else {
            return true;
        }

        Logger2.info("sysblueprd", reason);
        return false;
    }

    @Override
    public boolean isScanPermitted() {
        return hasScanPermission();
    }

    /**
     * From API 31 only BLUETOOTH_SCAN is needed. Older versions need both BLUETOOTH and
     * BLUETOOTH_ADMIN.
     */
    private boolean hasScanPermission() {
        if (Build.VERSION.SDK_INT >= 31) {
            if (!PermissionChecker.hasPermission("android.permission.BLUETOOTH_SCAN")) {
                return false;
            }
        } else {
            if (!PermissionChecker.hasPermission("android.permission.BLUETOOTH")) {
                return false;
            }
            if (!PermissionChecker.hasPermission("android.permission.BLUETOOTH_ADMIN")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Always true below API 31, because BLUETOOTH_CONNECT only exists from API 31.
     */
    private boolean hasConnectPermission() {
        return Build.VERSION.SDK_INT >= 31 && !PermissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT") ? false : true;
    }

    private boolean hasLocationPermission() {
        return PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Besides the check, this lazily caches the default adapter that startIBeacon relies on. Any
     * Throwable, including a missing adapter, gives false.
     */
    @Override
    public boolean isBluetoothEnabled() {
        boolean enabled = false;

        try {
            if (this.adapter == null) {
                this.adapter = BluetoothAdapter.getDefaultAdapter();
            }

            if (this.adapter != null && this.adapter.isEnabled()) {
                enabled = true;
            }
        } catch (Throwable ignored) {
        }

        return enabled;
    }

    /**
     * Reports whether the device declares Bluetooth LE support. Lookup errors are logged and
     * treated as not supported.
     */
    public boolean hasBleFeature() {
        try {
            return SystemServices.getPackageManager2().hasSystemFeature("android.hardware.bluetooth_le");
        } catch (Exception e) {
            Logger2.error("sysblueprd", e);
            return false;
        }
    }

    /**
     * LE scan callback that moves results off the callback thread onto a private HandlerThread.
     * There they are stored per address, pruned and periodically dispatched. latestBeacons and
     * averageRecentBeacons read the same map from any thread.
     */
    private class ScanResultCollector extends ScanCallback {
        /**
         * Wall-clock millis of the last batch sent. It throttles dispatching and feeds the stall
         * check in cycleTask.
         */
        private long lastDispatchTime;
        /**
         * Wall-clock millis of the last pruning pass, so pruning runs at most once every 6 s.
         */
        private long lastCleanupTime;
        private Runnable cycleTask;
        private Handler handler;
        private Map<String, List<ScanResult>> resultsByAddress;
        private HandlerThread thread;
        /**
         * Volatile because onScanResult and cycleTask read it on threads other than the one
         * running start/stopWorker.
         */
        private volatile boolean running;

        private ScanResultCollector() {
            lastDispatchTime = 0;
            lastCleanupTime = 0;
            resultsByAddress = new ConcurrentHashMap();
            running = false;
            // Runs on the worker thread 10 s after it starts and then every 10 s while running. A
            // restart is skipped while results are still being dispatched, or when the scanner or
            // the permission checks are not available.
            cycleTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (running) {
                            // restart the scan when nothing has been dispatched for 5 s
                            if (System.currentTimeMillis() - lastDispatchTime > 5000L && leScanner != null && isScanReady() && hasBleFeature()) {
                                leScanner.stopScan(scanCallback);
                                leScanner.startScan(null, (new ScanSettings.Builder()).setScanMode(2).build(), scanCallback);
                                scanning = true;
                            }
                            // Rescheduling stops once stopWorker clears handler or running.
                            if (handler != null) {
                                handler.postDelayed(this, 10000L);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }

                }
            };
        }

        /**
         * Runs only on the worker thread, so the get-then-put below does not race with another
         * writer. Results with no device or an empty address are not stored, but they still
         * trigger the dispatch and pruning checks.
         */
        private void addResult(ScanResult result) {
            try {
                long now = System.currentTimeMillis();
                if (result != null && result.getDevice() != null && !TextUtils.isEmpty(result.getDevice().getAddress())) {
                    List<ScanResult> results = this.resultsByAddress.get(result.getDevice().getAddress());
                    // Synchronized lists let reader threads iterate while the worker appends.
                    if (results == null) {
                        results = Collections.synchronizedList(new ArrayList<ScanResult>());
                    }

                    results.add(result);
                    resultsByAddress.put(result.getDevice().getAddress(), results);
                }

                BeaconCallback callback = iBeaconRequest;
                // Dispatches at most once per 1000 ms of wall time, and only while a request is
                // set. Each batch covers the last 1000 ms of readings.
                if (callback != null && now - lastDispatchTime > 1000L) {
                    List<AmapBluetooth> beacons = getBeacons(1000);
                    callback.onResult(2, beacons);
                    EventHub.signal(32L, 10, beacons);
                    lastDispatchTime = now;
                }

                // drop results older than 5 s
                if (now - this.lastCleanupTime > 6000L) {
                    // Iterates over a copy of the keys so entries can be removed from the live map
                    // during the loop.
                    HashSet<String> addresses = new HashSet<>(this.resultsByAddress.keySet());
                    long nowNanos = SystemClock.elapsedRealtimeNanos();
                    Iterator<String> addressIterator = addresses.iterator();

                    while(addressIterator.hasNext()) {
                        String address = addressIterator.next();
                        List<ScanResult> results = this.resultsByAddress.get(address);
                        if (results != null) {
                            // Iterates a snapshot and removes from the live list, which avoids a
                            // ConcurrentModificationException.
                            ArrayList<ScanResult> snapshot = new ArrayList<>(results);
                            Iterator<ScanResult> resultIterator = snapshot.iterator();

                            while(resultIterator.hasNext()) {
                                ScanResult old = resultIterator.next();
                                // Ages are measured on the elapsed-realtime nanosecond clock that
                                // ScanResult timestamps use. 5,000,000,000 ns is 5 s.
                                if (nowNanos - old.getTimestampNanos() > 5000000000L) {
                                    results.remove(old);
                                }
                            }

                            snapshot.clear();
                            if (results.size() == 0) {
                                this.resultsByAddress.remove(address);
                            }
                        }
                    }

                    addresses.clear();
                    this.lastCleanupTime = now;
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }

        }

        /**
         * For each address, averages the RSSI of results newer than maxAgeMs and returns only
         * iBeacon entries. Example: readings -60 and -71 give -65.5, which Math.round turns into
         * -65. The entry's other fields come from the oldest stored result.
         */
        public List<AmapBluetooth> averageRecentBeacons(int maxAgeMs) {
            long now = SystemClock.elapsedRealtimeNanos();
            ArrayList<AmapBluetooth> beacons = new ArrayList<>();

            try {
                for (String address : this.resultsByAddress.keySet()) {
                    List<ScanResult> results = this.resultsByAddress.get(address);
                    if (results == null || results.size() <= 0) {
                        continue;
                    }

                    Iterator<ScanResult> iterator = results.iterator();
                    int count = 0;
                    int rssiSum = 0;
                    while (iterator.hasNext()) {
                        ScanResult result = iterator.next();
                        // maxAgeMs is converted to nanoseconds to match the ScanResult timestamps.
                        if (now - result.getTimestampNanos() < (long)maxAgeMs * 1000000L) {
                            rssiSum += result.getRssi();
                            count++;
                        }
                    }

                    if (count > 0) {
                        int averageRssi = Math.round((float)rssiSum * 1.0F / (float)count);
                        // The element at index 0 is the oldest stored reading. Only its timestamp
                        // and record are used, because its RSSI is replaced by the average.
                        ScanResult first = results.get(0);
                        AmapBluetooth beacon = buildBluetooth(first, averageRssi);
                        if (beacon instanceof AmapBluetoothIBeacon) {
                            beacons.add(beacon);
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.error("sysblueprd", e);
            }

            return beacons;
        }

        /**
         * synchronized with stopWorker, so running and the thread are switched consistently. A
         * second call while running does nothing.
         */
        private synchronized void startWorker() {
            if (!running) {
                running = true;
                thread = new HandlerThread("IBeaconScanCallback") {
                    @Override
                    protected void onLooperPrepared() {
                        // Covers the case where stopWorker ran before the looper was ready.
                        // handler was still null then, so the thread ends itself here.
                        if (!running) {
                            quit();
                            return;
                        }
                        // Message what 1 carries a ScanResult from onScanResult. Other messages
                        // are ignored.
                        handler = new Handler(getLooper()) {
                            @Override
                            public void handleMessage(Message message) {
                                if (message.what == 1) {
                                    Object obj = message.obj;
                                    if (obj != null) {
                                        addResult((ScanResult)obj);
                                    }
                                }
                            }
                        };
                        // The first restart check is scheduled 10 s after the worker becomes
                        // ready.
                        handler.postDelayed(cycleTask, 10000L);
                    }
                };
                thread.start();
            }

        }

        /**
         * Removing callbacks also cancels the pending cycleTask before the looper quits. Queued
         * scan results are dropped.
         */
        private synchronized void stopWorker() {
            if (running) {
                running = false;
                if (handler != null) {
                    // A null token removes every queued message and callback.
                    handler.removeCallbacksAndMessages(null);
                    handler.getLooper().quit();
                    handler = null;
                }

            }

        }

        /**
         * For each address, takes the newest stored result and skips the address when that result
         * is older than maxAgeMs. If the newest result is older than 1 s, it is used with its own
         * RSSI. Otherwise the RSSI is averaged over the last second. Only iBeacon entries are
         * returned, and any exception yields whatever was collected so far.
         */
        public List<AmapBluetooth> latestBeacons(int maxAgeMs) {
            long now = SystemClock.elapsedRealtimeNanos();
            ArrayList<AmapBluetooth> beacons = new ArrayList<>();

            try {
                for (String address : this.resultsByAddress.keySet()) {
                    List<ScanResult> results = this.resultsByAddress.get(address);
                    if (results == null || results.size() <= 0) {
                        continue;
                    }

                    // Results are appended in arrival order, so the last one is treated as the
                    // newest.
                    ScanResult latest = results.get(results.size() - 1);
                    long age = now - latest.getTimestampNanos();
                    if (age > (long)maxAgeMs * 1000000L) {
                        continue;
                    }

                    AmapBluetooth beacon;
                    // Reached only when maxAgeMs is over 1000. With getBeacons(1000), as addResult
                    // calls it, only the averaging branch runs.
                    if (age > 1000000000L) {
                        beacon = convertResult(latest);
                        if (!(beacon instanceof AmapBluetoothIBeacon)) {
                            continue;
                        }
                    } else {
                        // average the RSSI over the last second, keeping the newest result
                        int count = 0;
                        int rssiSum = 0;
                        ScanResult newest = null;
                        // Walks backwards so the first result inside the window is the newest one.
                        // Example: readings of -70 and -66 within the last second give -68, built
                        // from the -66 result's record.
                        for (int index = results.size() - 1; index >= 0; index--) {
                            ScanResult result = results.get(index);
                            if (now - result.getTimestampNanos() <= 1000000000L) {
                                if (newest == null) {
                                    newest = result;
                                }
                                rssiSum += result.getRssi();
                                count++;
                            }
                        }

                        if (count <= 0) {
                            continue;
                        }

                        // Rounded as in averageRecentBeacons, so the half-way value -65.5 becomes
                        // -65.
                        beacon = buildBluetooth(newest, Math.round((float)rssiSum * 1.0F / (float)count));
                        if (!(beacon instanceof AmapBluetoothIBeacon)) {
                            continue;
                        }
                    }

                    beacons.add(beacon);
                }
            } catch (Exception ignored) {
            }

            return beacons;
        }

        /**
         * Called by the system scanner on its own thread. The result is posted to the worker, and
         * it is dropped when the worker is stopping or its looper thread has already ended.
         */
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (running) {
                try {
                    Handler current = this.handler;
                    if (current != null && current.getLooper().getThread().isAlive()) {
                        Message message = current.obtainMessage(1, result);
                        message.sendToTarget();
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }

        }
    }
}
