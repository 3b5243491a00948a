/*
 * Bridges Android's WifiManager and scan broadcasts to a WifiListener. startListening stores the
 * listener and registers scanReceiver for SCAN_RESULTS. Each broadcast triggers a fresh
 * getScanResults2 call on ThreadUtils' executor, and a non-empty result goes to the listener and
 * is signalled on EventHub. The other methods wrap single WifiManager queries, checking
 * permissions where needed and logging failures instead of throwing.
 */
package app.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;

import app.core.ServiceRegistry;
import app.plugin.EventHub;
import com.amap.location.support.bean.wifi.AmapWifi;
import geo.support.CellWifiConverter;
import geo.support.PermissionChecker;
import geo.support.SystemServices;
import geo.support.ThreadUtils;
import logging.Logger2;
import report.ErrorReporter;
import algo.AlgoContext;
import wifi.WifiListener;
import wifi.WifiProvider;

import java.util.ArrayList;
import java.util.List;

public class SystemWifiProvider implements WifiProvider {
    /**
     * Only the most recent listener is kept; stopListening does not clear it.
     */
    public WifiListener listener;
    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
                // A missing extras bundle or a missing resultsUpdated key counts as updated; false
                // means the system delivered results from an earlier scan.
                final boolean resultsUpdated = intent.getExtras() == null ? true : intent.getExtras().getBoolean("resultsUpdated", true);
                ThreadUtils.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<AmapWifi> scanResults = SystemWifiProvider.this.getScanResults2();
                        // Null or empty results, and a missing listener, are dropped without
                        // notice.
                        if (scanResults != null && scanResults.size() > 0 && SystemWifiProvider.this.listener != null) {
                            SystemWifiProvider.this.listener.onScanResults(scanResults, resultsUpdated);
                            EventHub.signal(4L, scanResults, resultsUpdated);
                        }
                    }
                });
            }
        }
    };

    @Override
    public boolean isWifiEnabled2() {
        try {
            return SystemServices.getWifiManager().isWifiEnabled();
        } catch (Exception e) {
            Logger2.logErrorMessage("syswifiprd", "", e);
            return false;
        }
    }

    @Override
    public boolean startScan2() {
        // Without CHANGE_WIFI_STATE no scan is requested and false is returned.
        if (PermissionChecker.hasPermission("android.permission.CHANGE_WIFI_STATE")) {
            try {
                return SystemServices.getWifiManager().startScan();
            } catch (Exception e) {
                Logger2.logErrorMessage("syswifiprd", "", e);
                return false;
            }
        }
        Logger2.logMessage("syswifiprd", "startScan: no loc permission", true);
        return false;
    }

    @Override
    public boolean startListening(WifiListener listener, AlgoContext algoContext) {
        boolean result = false;
        this.listener = listener;
        try {
            // Flag 2 is Context.RECEIVER_EXPORTED; below API 34 the two-argument overload is used.
            if (Build.VERSION.SDK_INT >= 34) {
                ((Context) ServiceRegistry.getExtra()).registerReceiver(this.scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"), 2);
            } else {
                ((Context) ServiceRegistry.getExtra()).registerReceiver(this.scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
            }
            // True means the receiver was registered. On failure the listener is already stored
            // but the result is false.
            result = true;
        } catch (Throwable t) {
            Logger2.logErrorMessage("syswifiprd", "", t);
        }
        return result;
    }

    @Override
    public AmapWifi getConnectionInfo2() {
        try {
            return CellWifiConverter.toAmapWifi(SystemServices.getWifiManager().getConnectionInfo());
        } catch (Exception e) {
            Logger2.logErrorMessage("syswifiprd", "", e);
            return null;
        }
    }

    @Override
    public boolean stopListening(WifiListener listener) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is logged; the method still returns true.
        try {
            ((Context) ServiceRegistry.getExtra()).unregisterReceiver(this.scanReceiver);
        } catch (Throwable t) {
            Logger2.logErrorMessage("syswifiprd", "", t);
        }
        return true;
    }

    @Override
    public boolean isScanAlwaysAvailable2() {
        try {
            return SystemServices.getWifiManager().isScanAlwaysAvailable();
        } catch (Exception e) {
            Logger2.logErrorMessage("syswifiprd", "", e);
            return false;
        }
    }

    @Override
    public int getWifiStandard() {
        try {
            // WifiInfo.getWifiStandard exists only from API 30. Below that, or without connection
            // info, the result is 0, the unknown standard.
            if (Build.VERSION.SDK_INT >= 30) {
                WifiInfo i = SystemServices.getWifiManager().getConnectionInfo();
                if (i != null) {
                    return i.getWifiStandard();
                }
            }
        } catch (Exception e) {
            Logger2.logErrorMessage("syswifiprd", "", e);
        }
        return 0;
    }

    @Override
    public List<AmapWifi> getScanResults2() {
        // Without location permission the result is an empty list rather than null, so the
        // receiver simply skips it.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.logMessage("syswifiprd", "getScanResults: no loc permission", true);
            return new ArrayList<>();
        }
        try {
            List<ScanResult> nativeScanResults;
            long startTimestamp = System.currentTimeMillis();
            nativeScanResults = SystemServices.getWifiManager().getScanResults();
            long endTimestamp = System.currentTimeMillis();
            List<AmapWifi> result = CellWifiConverter.toAmapWifiList(nativeScanResults);
            long convertedTimestamp = System.currentTimeMillis();
            // Report whether the system query and the conversion were slow
            int i;
            if (endTimestamp - startTimestamp > 300) {
                i = 110161;
            } else {
                i = 110162;
            }
            ErrorReporter.report(i);
            // Exactly two codes are reported per call. For example, a 450 ms system query followed
            // by an 80 ms conversion reports 110161, then 110164.
            if (convertedTimestamp - endTimestamp > 100) {
                i = 110163;
            } else {
                i = 110164;
            }
            ErrorReporter.report(i);
            return result;
        } catch (Exception e) {
            Logger2.logErrorMessage("syswifiprd", "", e);
            // Null is returned here, and the broadcast path guards against it before notifying the
            // listener.
            return null;
        }
    }
}
