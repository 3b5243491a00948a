/*
 * Collects the cells reported by TelephonyManager and passes them to one CellStatusListener.
 * Updates arrive three ways: the API 29+ CellInfoCallback answering requestCellUpdate, the
 * PhoneCellListener subscribed by addCellStatusListener, and direct polling through getCellList.
 * Every path goes through getCellLocation and then mergeCells, which combine the CellInfo list
 * with the legacy CellLocation converted by CellWifiConverter. The callback and the listener's two
 * cell methods share lastUpdateTime as one throttle. The listener's latest SignalStrength is kept
 * for converting the legacy location.
 */
package app.platform;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.util.a_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.ServiceRegistry;
import app.plugin.EventHub;
import scanner.CellInfoSource;
import cell.CellStatusListener;
import cloud.CloudConfig;
import geo.support.CellWifiConverter;
import geo.support.PermissionChecker;
import geo.support.SystemServices;
import geo.support.ThreadUtils;
import logging.Logger2;
import algo.AlgoContext;

public class CellInfoCollector implements CellInfoSource {
   /**
    * Set by addCellStatusListener; removeCellStatusListener does not clear it.
    */
   public CellStatusListener listener;
   public TelephonyManager telephonyManager;
   /**
    * Latest value from onSignalStrengthsChanged, null until the first arrives; mergeCells passes
    * it to CellWifiConverter when converting a legacy CellLocation.
    */
   public SignalStrength signalStrength;
   /**
    * Can still be null right after construction when it is built on the worker handler thread;
    * addCellStatusListener then returns false.
    */
   public PhoneStateListener phoneStateListener;
   public TelephonyManager.CellInfoCallback cellInfoCallback;
   public ConnectivityManager connectivityManager;
   /**
    * Tracker-clock time of the last accepted update, shared by cellInfoCallback and both cell
    * callbacks of PhoneCellListener, so an event on one path within 500 ms of another path's event
    * is dropped.
    */
   public long lastUpdateTime = 0L;
   /**
    * When true, getCellLocation skips the legacy location if the CellInfo list holds a registered
    * cell; defaults to false and is replaced by the cloud key sys_priorityNewApi at the end of the
    * constructor.
    */
   public boolean priorityNewApi = false;

   public CellInfoCollector() {
      this.telephonyManager = SystemServices.getTelephonyManager();
      this.connectivityManager = SystemServices.getConnectivityManager();
      if (Build.VERSION.SDK_INT >= 29) {
         // Merges directly in the callback, unlike PhoneCellListener, which hands the work to the
         // ThreadUtils executor.
         this.cellInfoCallback = new TelephonyManager.CellInfoCallback() {
            @Override
            public void onCellInfo(List<CellInfo> cellInfos) {
               // Updates closer than 500 ms to the previous one are dropped
               if (ServiceRegistry.getTracker().now() - CellInfoCollector.this.lastUpdateTime < 500L) {
                  return;
               }

               CellInfoCollector.this.lastUpdateTime = ServiceRegistry.getTracker().now();
               CellLocation location = CellInfoCollector.this.getCellLocation(cellInfos);
               List<AmapCell> cells = CellInfoCollector.this.mergeCells(cellInfos, location);
               // Empty results are not reported, so the listener and EventHub only ever get
               // non-empty lists.
               if (cells != null && cells.size() > 0 && CellInfoCollector.this.listener != null) {
                  CellInfoCollector.this.listener.onCellsUpdated(cells);
                  EventHub.signal(2L, cells);
               }

            }
         };
      }

      // Without a looper on the current thread, the listener is created on the worker handler's thread
      if (ServiceRegistry.getSession().myLooper() == null) {
         // A PhoneStateListener delivers callbacks on the Looper of the thread that creates it, so
         // it must be built on a thread that has one; the field is filled only when the posted
         // task runs.
         ServiceRegistry.getSession().createHandler(ServiceRegistry.getTrace(), null).post(new Runnable() {
            @Override
            public void run() {
               CellInfoCollector.this.phoneStateListener = CellInfoCollector.this.new PhoneCellListener();
            }
         });
      } else {
         this.phoneStateListener = new PhoneCellListener();
      }

      this.priorityNewApi = CloudConfig.getInstance().getBoolean("sys_priorityNewApi", this.priorityNewApi);
   }

   /**
    * Returns the legacy location to merge, or null when fine location permission is missing, when
    * the lookup throws, or when priorityNewApi is set and the list has a registered entry.
    * Example: priorityNewApi true and a list with one registered cell give null, so mergeCells
    * uses the list alone; with priorityNewApi false the legacy location is fetched regardless of
    * the list.
    */
   public final CellLocation getCellLocation(List<CellInfo> cellInfos) {
      if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
         Logger2.warn("syscellprd", "getCellLocation: no loc permission");
         return null;
      } else {
         try {
            // With the new API preferred, a registered cell in the list makes the legacy location unnecessary
            if (this.priorityNewApi && cellInfos != null && cellInfos.size() > 0) {
               Iterator iterator = cellInfos.iterator();

               // Stops at the first registered entry; null entries are skipped, and a list with
               // none registered falls through to the legacy lookup.
               while(true) {
                  if (!iterator.hasNext()) {
                     break;
                  }

                  CellInfo info = (CellInfo)iterator.next();
                  if (info != null && info.isRegistered()) {
                     return null;
                  }
               }
            }

            return this.telephonyManager.getCellLocation();
         } catch (Exception e) {
            Logger2.error("syscellprd", "", e);
            return null;
         }
      }
   }

   @Override
   public boolean addCellStatusListener(CellStatusListener statusListener, AlgoContext context) {
      if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
         Logger2.warn("syscellprd", "addCellStatusListener: no loc permission");
         return false;
      } else {
         this.listener = statusListener;

         boolean listening;
         try {
            listening = false;
            // 336 is LISTEN_CELL_LOCATION, LISTEN_DATA_CONNECTION_STATE and
            // LISTEN_SIGNAL_STRENGTHS (16 + 64 + 256); 1360 also adds LISTEN_CELL_INFO (1024).
            int events;
            // Without phone state permission on API 31+, cell info updates are left out
            if (Build.VERSION.SDK_INT >= 31 && !PermissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) {
               Logger2.warn("syscellprd", "no phone state");
               events = 336;
            } else {
               events = 1360;
            }

            if (this.phoneStateListener != null) {
               this.telephonyManager.listen(this.phoneStateListener, events);
               listening = true;
            }
         } catch (Exception e) {
            Logger2.error("syscellprd", "", e);
            listening = false;
         }

         return listening;
      }
   }

   @Override
   public String getNetworkOperator() {
      String operator = "";

      try {
         operator = this.telephonyManager.getNetworkOperator();
      } catch (Throwable e) {
         Logger2.logThrowable("syscellprd", e);
      }

      return operator;
   }

   @Override
   public int getNetworkType() {
      try {
         return this.telephonyManager.getNetworkType();
      } catch (Exception e) {
         return 0;
      }
   }

   /**
    * Never returns null: cells from the CellInfo list come first, then cells from the legacy
    * location. Either input may be null, and both null give an empty list; a null conversion
    * result is skipped.
    */
   public final List<AmapCell> mergeCells(List<CellInfo> cellInfos, CellLocation location) {
      ArrayList result = new ArrayList();
      List converted;
      if (cellInfos != null) {
         converted = CellWifiConverter.toAmapCells(cellInfos, this.getNetworkOperator());
         if (converted != null) {
            result.addAll(converted);
         }
      }

      if (location != null) {
         converted = CellWifiConverter.cellLocationToCells(location, this.signalStrength, this.getNetworkOperator());
         if (converted != null) {
            result.addAll(converted);
         }
      }

      return result;
   }

   @Override
   public boolean removeCellStatusListener(CellStatusListener statusListener) {
      if (!PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
         Logger2.warn("syscellprd", "removeCellStatusListener: no loc permission");
         return false;
      } else {
         try {
            if (this.phoneStateListener != null) {
               this.telephonyManager.listen(this.phoneStateListener, 0);
            }
         } catch (Exception e) {
            Logger2.error("syscellprd", "", e);
         }

         return true;
      }
   }

   @Override
   public int getActiveNetworkType() {
      try {
         NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
         if (info != null) {
            if (info.getType() == 1) {
               return 2;
            }

            if (info.getType() == 0) {
               return 1;
            }
         }
      } catch (Exception e) {
         Logger2.error("syscellprd", "", e);
      }

      return 0;
   }

   @Override
   public List<AmapCell> getCellList() {
      if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
         Logger2.warn("syscellprd", "getCellList: no loc permission");
         return new ArrayList();
      } else {
         Exception error;
         try {
            List<CellInfo> allCellInfo = this.telephonyManager.getAllCellInfo();
            CellLocation location = this.getCellLocation(allCellInfo);
            return this.mergeCells(allCellInfo, location);
         } catch (SecurityException e) {
            error = e;
         } catch (Exception e) {
            error = e;
         }

         Logger2.error("syscellprd", "", error);
         return null;
      }
   }

   @Override
   public boolean requestCellUpdate() {
      if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
         Logger2.warn("syscellprd", "requestCellUpdate: no loc permission");
         return false;
      } else {
         try {
            if (Build.VERSION.SDK_INT >= 29) {
               this.telephonyManager.requestCellInfoUpdate(a_2.d, this.cellInfoCallback);
               return true;
            }
         } catch (Exception e) {
            Logger2.error("syscellprd", "", e);
         }

         return false;
      }
   }

   @Override
   public int getNetworkGeneration() {
      int activeType = this.getActiveNetworkType();
      if (activeType == 2) {
         return 20;
      } else if (activeType == 1) {
         try {
            int networkType = this.getNetworkType();
            switch(networkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
               return 12;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
               return 13;
            case 13:
            case 18:
            case 19:
               return 14;
            case 20:
               return 15;
            default:
               return 17;
            }
         } catch (Exception e) {
            Logger2.error("syscellprd", "", e);
            return 10;
         }
      } else {
         return 10;
      }
   }

   /**
    * Subscribed by addCellStatusListener. Both cell callbacks share the 500 ms throttle with
    * cellInfoCallback and run getAllCellInfo and the merge on the ThreadUtils executor instead of
    * the listener's looper thread.
    */
   public class PhoneCellListener extends PhoneStateListener {
      @Override
      public void onCellLocationChanged(final CellLocation location) {
         if (ServiceRegistry.getTracker().now() - CellInfoCollector.this.lastUpdateTime < 500L) {
            return;
         }

         CellInfoCollector.this.lastUpdateTime = ServiceRegistry.getTracker().now();
         ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
               // Stays null if getAllCellInfo throws, so only the legacy location is merged.
               Object allCellInfo = null;

               try {
                  List infos = CellInfoCollector.this.telephonyManager.getAllCellInfo();
                  allCellInfo = infos;
               } catch (SecurityException e) {
                  Logger2.error("syscellprd", "", e);
               } catch (Exception e) {
                  Logger2.error("syscellprd", "", e);
               }

               List cells = CellInfoCollector.this.mergeCells((List)allCellInfo, location);
               if (cells != null && cells.size() > 0 && CellInfoCollector.this.listener != null) {
                  CellInfoCollector.this.listener.onCellsUpdated(cells);
                  EventHub.signal(2L, cells);
               }

            }
         });
      }

      @Override
      public void onCellInfoChanged(final List<CellInfo> cellInfos) {
         if (ServiceRegistry.getTracker().now() - CellInfoCollector.this.lastUpdateTime < 500L) {
            return;
         }

         CellInfoCollector.this.lastUpdateTime = ServiceRegistry.getTracker().now();
         ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
               CellLocation location = CellInfoCollector.this.getCellLocation(cellInfos);
               List cells = CellInfoCollector.this.mergeCells(cellInfos, location);
               if (cells != null && cells.size() > 0 && CellInfoCollector.this.listener != null) {
                  CellInfoCollector.this.listener.onCellsUpdated(cells);
                  EventHub.signal(2L, cells);
               }

            }
         });
      }

      @Override
      public void onDataConnectionStateChanged(int state) {
         // Only the fact of a change is forwarded; the state value is dropped.
         if (CellInfoCollector.this.listener != null) {
            CellInfoCollector.this.listener.onDataConnectionChanged();
         }

      }

      @Override
      public void onSignalStrengthsChanged(SignalStrength strength) {
         // Stored before the null and listener checks, so mergeCells sees the newest value even
         // when no listener is set.
         CellInfoCollector.this.signalStrength = strength;
         if (strength != null) {
            try {
               if (CellInfoCollector.this.listener == null) {
                  return;
               }

               int gsmDbm = CellWifiConverter.asuToDbm(strength.getGsmSignalStrength());
               int cdmaDbm = strength.getCdmaDbm();
               // Stays 99 on API 29 and above, and also when the reflective call fails.
               int lteDbm = 99;
               // Before API 29 the LTE value is read through reflection
               if (Build.VERSION.SDK_INT < 29) {
                  try {
                     Method getLteDbm = SignalStrength.class.getDeclaredMethod("getLteDbm");
                     lteDbm = (Integer)getLteDbm.invoke(strength);
                  } catch (Exception e) {
                     Logger2.logException(e);
                  }
               }

               CellInfoCollector.this.listener.onSignalStrengthChanged(gsmDbm, cdmaDbm, lteDbm);
            } catch (Exception e) {
               Logger2.logException(e);
            }

         }
      }
   }
}
