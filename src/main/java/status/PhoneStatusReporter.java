/*
 * Reports phone status and hardware details through ErrorReporter, with work run on a Handler
 * built on the supplied looper. Construction creates the handler and posts a one-time hardware
 * report: the GNSS model name on API 28 and above, plus a "Hardware" line from /proc/cpuinfo.
 * Message 1 subscribes statusListener to the status monitor and sends an initial report with
 * action -1. Message 2 unsubscribes and drops pending handler work. Each report refreshes the
 * shared statusInfo fields and writes it as text.
 */
package status;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import algo.AlgoContext;
import app.core.ServiceRegistry;
import device2.AppContext;
import logging.Logger2;
import looper.LooperAlgoContext;
import monitor.StatusListener;
import app.log.ErrorReporter;
import geo.support.SystemServices;
import app.util.FileUtils2;
import app.util.LocationUtils;

public class PhoneStatusReporter {
    /**
     * These are the locate-mode values stored in statusInfo; 0 means neither mode is active.
     */
    private static final int LOCATE_MODE_GPS = 1;
    private static final int LOCATE_MODE_GPS_NETWORK = 2;

    public Context context = AppContext.getContext();
    public PhoneStatus statusInfo = new PhoneStatus();
    public Handler handler = null;
    public StatusListener statusListener = new StatusListener() {
        @Override
        public long getFlags() {
            // 409 is 1 + 8 + 16 + 128 + 256, the same five actions that onStatusChanged passes on.
            return 409L;
        }

        @Override
        public void onStatusChanged(long action, JSONObject extras) {
            if (action == 1 || action == 16 || action == 256 || action == 8 || action == 128) {
                reportPhoneStatus(action);
            }
        }
    };

    public void requestStatusUpdate() {
        // handler is assigned in the constructor through initHandler, so this works on any
        // constructed instance.
        handler.sendEmptyMessage(1);
    }

    public final void reportPhoneStatus(long action) {
        try {
            collectStatus();
            // This produces text such as "phone status:<PhoneStatus text>,action=-1" for the
            // initial report.
            final String reportStr = "phone status:" + statusInfo.toString() + ",action=" + action;
            ErrorReporter.writeAlt(110131, reportStr.getBytes());
        } catch (Exception e) {
            // Failures while collecting or writing are logged and dropped, so the listener and
            // handler keep running.
            Logger2.error(e);
        }
    }

    public final void initHandler(Looper looper) {
        // The listener is registered with a context built from the same looper the handler uses.
        final AlgoContext algoContext = new LooperAlgoContext(looper);
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            ServiceRegistry.getPositioner().getStatusMonitor().addListener(statusListener, algoContext);
                            reportPhoneStatus(-1);
                            return;
                        } catch (Exception e) {
                            Logger2.error(e);
                            return;
                        }
                    case 2:
                        try {
                            ServiceRegistry.getPositioner().getStatusMonitor().removeListener(statusListener);
                            // Passing null clears every pending message and runnable on this
                            // handler, including a hardware report that has not run yet.
                            removeCallbacksAndMessages(null);
                            return;
                        } catch (Exception e2) {
                            Logger2.error(e2);
                            return;
                        }
                    default:
                        return;
                }
            }
        };
        // This must come after handler is assigned, because reportHardwareInfo returns without
        // doing anything while handler is null.
        reportHardwareInfo();
    }

    public PhoneStatusReporter(Looper looper) {
        initHandler(looper);
    }

    public final void collectStatus() {
        // Each flag is stored as 1 or 0, and every call overwrites all fields of the shared
        // statusInfo.
        int wifiOpen = 0;
        int gpsOpen = ServiceRegistry.getPositioner().getStatusMonitor().isGpsEnabled() ? 1 : 0;
        if (ServiceRegistry.getPositioner().getWifiMonitor().isWifiEnabled()) {
            wifiOpen = 1;
        }

        statusInfo.setGpsEnabled(gpsOpen);
        statusInfo.setWifiEnabled(wifiOpen);
        statusInfo.setNetworkLocatorEnabled(com.amap.location.networklocator.utils.d_2.e() ? 1 : 0);

        statusInfo.setRadioMode(getRadioMode());

        // GPS-plus-network mode is tested first, so it wins (2) when both checks hold; if neither
        // holds, the value is 0.
        int locate_mode = ServiceRegistry.getPositioner().getStatusMonitor().isGpsNetworkMode() ? LOCATE_MODE_GPS_NETWORK : ServiceRegistry.getPositioner().getStatusMonitor().isGpsMode() ? LOCATE_MODE_GPS : 0;
        statusInfo.setLocateMode(locate_mode);

        statusInfo.setStatusSourceActive(ServiceRegistry.getPositioner().getStatusSource().isActive() ? 1 : 0);
        statusInfo.setLocationServiceEnabled(ServiceRegistry.getPositioner().getStatusMonitor().isLocationServiceEnabled() ? 1 : 0);
    }

    public final int getRadioMode() {
        return ServiceRegistry.getPositioner().getTelephonyState().getRadioMode();
    }


    public final void reportHardwareInfo() {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                try {
                    // getGnssHardwareModelName needs API level 28, so older devices skip straight
                    // to the cpuinfo read.
                    if (Build.VERSION.SDK_INT >= 28) {
                        String modelname = SystemServices.getLocationManager().getGnssHardwareModelName();
                        if (!LocationUtils.isEmpty(modelname)) {
                            ErrorReporter.write(102133, modelname.getBytes());
                        }
                    }

                    List<String> fileLines = FileUtils2.readLines(new File("/proc/cpuinfo"));
                    if (fileLines != null) {
                        // The scan runs from the last line backwards and writes only the first
                        // match, which is the last line containing "Hardware". If no line matches,
                        // nothing is written.
                        int size = fileLines.size() - 1;
                        while (size >= 0) {
                            String str = (String) fileLines.get(size);
                            if (!str.contains("Hardware")) {
                                size--;
                            } else {
                                ErrorReporter.write(102134, str.getBytes());
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the GNSS or file read is logged, and the rest of that
                    // one-time report is skipped.
                    Logger2.error(e);
                }
            }
        });
    }

}
