/*
 * Turns Android system changes into bit-masked notifications for one PhoneStateSink, and answers
 * permission and device-state queries. startListening reads the sink's event mask and registers
 * one BroadcastReceiver for the matching intent actions. For bit 128 it also registers a settings
 * observer on wifi_scan_always_enabled. Both report internal event codes 1 to 8 through
 * dispatchEvent, which debounces each code on a lazily created handler that maps it to the sink's
 * mask bit. Shutdown skips this path and is reported at once with bit 64, and stopListening undoes
 * both registrations.
 */
package app.platform;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONObject;

import app.core.ServiceRegistry;
import app.util.ManufacturerUtils;
import geo.support.PermissionChecker;
import geo.support.SystemServices;
import logging.Logger2;
import algo.AlgoContext;
import messaging.MainHandler;
import messaging.MessageListener;
import phonestate.PhoneStateSink;
import phonestate.PhoneStateSource;
import vendor.DefaultSupport;
import vendor.HuaweiSupport;
import vendor.VivoSupport;
import vendor.XiaomiSupport;

public class SystemPhoneMonitor implements PhoneStateSource {
   public final String logTag = "systemphnprd";
   /**
    * One receiver object reused across startListening calls; its filter changes by unregistering
    * and registering it again.
    */
   public BroadcastReceiver stateReceiver;
   /**
    * Its handler runs on the trace thread's looper when one exists, else on the main looper; any
    * change to the watched setting raises event 7.
    */
   public ContentObserver wifiScanObserver;
   /**
    * Sink given to startListening; the receiver ignores intents while it is null.
    */
   public PhoneStateSink callback;
   /**
    * Created on the first dispatchEvent; holds the pending delayed event messages.
    */
   public MainHandler stateNotifier;
   /**
    * Record what startListening registered, so re-registration and stopListening unregister only
    * what is present.
    */
   public boolean receiverRegistered = false;
   public boolean observerRegistered = false;

   public SystemPhoneMonitor() {
      this.wifiScanObserver = new ContentObserver(new Handler(ServiceRegistry.getTrace() != null ? (Looper)ServiceRegistry.getTrace().getLooper() : Looper.getMainLooper())) {
         @Override
         public void onChange(boolean selfChange) {
            SystemPhoneMonitor.this.dispatchEvent(7, (Object)null);
         }
      };
      this.stateReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            int event;
            // Each known action maps to an event code for dispatchEvent; unmatched actions are
            // ignored.
            if (intent != null && SystemPhoneMonitor.this.callback != null) {
               if ("android.location.PROVIDERS_CHANGED".equals(intent.getAction()) || "android.location.MODE_CHANGED".equals(intent.getAction())) {
                  event = 1;
               } else if ("android.intent.action.AIRPLANE_MODE".equals(intent.getAction())) {
                  event = 2;
               } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                  event = 3;
               } else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction()) || "android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE".equals(intent.getAction())) {
                  event = 4;
               } else if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                  event = 5;
               } else if ("android.intent.action.SCREEN_ON".equals(intent.getAction()) || "android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                  event = 6;
               } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                  int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                  // Only the final on (12) and off (10) states are reported
                  if (state != 12 && state != 10) {
                     return;
                  }

                  event = 8;
               } else {
                  // Shutdown goes straight to the sink with mask 64 instead of through the 1 s
                  // delayed handler.
                  if ("android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction())) {
                     SystemPhoneMonitor.this.callback.onStateChanged(64L, (JSONObject)null);
                  }

                  return;
               }

               SystemPhoneMonitor.this.dispatchEvent(event, (Object)null);
            }

         }
      };
   }

   public final void registerPhoneStateListener() {
      // The handler is created for the trace thread, and each debounced event code arrives as
      // what.
      this.stateNotifier = ServiceRegistry.getSession().createHandler(ServiceRegistry.getTrace(), new MessageListener() {
         @Override
         public void handleMessage(int what, int arg1, int arg2, Object obj) {
            Logger2.info("systemphnprd", "phone state changed:" + what);
            // Internal event codes map to the sink's event mask bits
            long mask;
            // Codes 1 to 6 give 1 << (code - 1), 7 gives 128 and 8 gives 256, leaving 64 for
            // shutdown. Example: a connectivity change (code 3) reaches the sink as 4. Unknown
            // codes are dropped.
            switch(what) {
            case 1:
               mask = 1L;
               break;
            case 2:
               mask = 2L;
               break;
            case 3:
               mask = 4L;
               break;
            case 4:
               mask = 8L;
               break;
            case 5:
               mask = 16L;
               break;
            case 6:
               mask = 32L;
               break;
            case 7:
               mask = 128L;
               break;
            case 8:
               mask = 256L;
               break;
            default:
               return;
            }

            // The callback is read at delivery time, so a sink set by a later startListening
            // within the delay receives the event.
            PhoneStateSink sink = SystemPhoneMonitor.this.callback;
            // Only a JSONObject payload is passed on; the callers in this class send null.
            JSONObject data = null;
            if (obj instanceof JSONObject) {
               data = (JSONObject)obj;
            }

            sink.onStateChanged(mask, data);
         }
      });
   }

   /**
    * Unregistering a receiver that is not registered throws; the exception is logged and
    * swallowed.
    */
   public final void unregisterStateReceiver() {
      try {
         ((Context)ServiceRegistry.getExtra()).unregisterReceiver(this.stateReceiver);
      } catch (Exception e) {
         Logger2.error("systemphnprd", "", e);
      }

   }

   public final void unregisterObserver() {
      try {
         ((Context)ServiceRegistry.getExtra()).getContentResolver().unregisterContentObserver(this.wifiScanObserver);
      } catch (Exception e) {
         Logger2.error("systemphnprd", "", e);
      }

   }

   /**
    * The handler is created once, with a second check under the class lock. Example: three
    * connectivity broadcasts 200 ms apart leave a single message, delivered 1 s after the last
    * one.
    */
   public final void dispatchEvent(int event, Object data) {
      if (this.stateNotifier == null) {
         synchronized(SystemPhoneMonitor.class) {
            if (this.stateNotifier == null) {
               this.registerPhoneStateListener();
            }
         }
      }

      // A pending message for the same event is replaced, so bursts are reported once after 1 s
      this.stateNotifier.removeMessages(event);
      this.stateNotifier.sendMessageDelayed(event, 0, 0, data, 1000L);
   }

   @Override
   public boolean hasPhoneStatePermission() {
      return PermissionChecker.hasPermission("android.permission.READ_PHONE_STATE");
   }

   @Override
   public boolean hasFineLocationPermission() {
      return PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
   }

   @Override
   public boolean hasLocationPermission() {
      return PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") || PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
   }

   @Override
   public boolean hasCoarseLocationPermission() {
      return PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
   }

   @Override
   public boolean hasStoragePermission() {
      return PermissionChecker.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
   }

   @Override
   public boolean isLocationAvailable() {
      boolean available;
      if (ManufacturerUtils.isXiaomi()) {
         available = XiaomiSupport.isLocationAllowed();
      } else if (ManufacturerUtils.isVivo()) {
         available = VivoSupport.isLocationAllowed();
      } else if (ManufacturerUtils.isHuawei()) {
         available = HuaweiSupport.isLocationAllowed();
      } else if (DefaultSupport.isSupported()) {
         available = DefaultSupport.isLocationAllowed();
      } else {
         available = false;
      }

      if (available || this.hasCoarseLocationOnly()) {
         available = true;
      }

      return available;
   }

   public final boolean hasCoarseLocationOnly() {
      // True only on API 31+ when coarse permission is held without fine.
      return Build.VERSION.SDK_INT >= 31 && !PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") && PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
   }

   @Override
   public boolean isLocationEnabled2() {
      try {
         if (Build.VERSION.SDK_INT >= 28) {
            return SystemServices.getLocationManager().isLocationEnabled();
         }

         if (Settings.Secure.getInt(((Context)ServiceRegistry.getExtra()).getContentResolver(), "location_mode", 0) == 0) {
            return false;
         }

         if (!SystemServices.getLocationManager().isProviderEnabled("gps") && !SystemServices.getLocationManager().isProviderEnabled("network")) {
            return false;
         }

         return true;
      } catch (Exception e) {
         Logger2.logException(e);
         return false;
      }
   }

   @Override
   public boolean isScreenInteractive() {
      return SystemServices.getPowerManager().isInteractive();
   }

   @Override
   public boolean isActiveNetworkMetered2() {
      return SystemServices.getConnectivityManager().isActiveNetworkMetered();
   }

   @Override
   public boolean isAirplaneModeOn() {
      ContentResolver resolver = ((Context)ServiceRegistry.getExtra()).getContentResolver();
      boolean enabled = false;
      Throwable error;

      try {
         if (Settings.Global.getInt(resolver, "airplane_mode_on", 0) != 0) {
            enabled = true;
         }

         return enabled;
      } catch (SecurityException e) {
         error = e;
      } catch (Throwable e) {
         error = e;
      }

      Logger2.error("systemphnprd", "", error);
      return enabled;
   }

   @Override
   public int getPriority() {
      return -1;
   }

   @Override
   public boolean startListening(PhoneStateSink sink, AlgoContext context) {
      this.callback = sink;
      long mask = sink.getEventMask();
      IntentFilter filter = new IntentFilter();
      boolean observing;
      boolean result;
      if ((mask & 1L) == 1L) {
         filter.addAction("android.location.PROVIDERS_CHANGED");
         filter.addAction("android.location.MODE_CHANGED");
      }

      if ((mask & 2L) == 2L) {
         filter.addAction("android.intent.action.AIRPLANE_MODE");
      }

      if ((mask & 4L) == 4L) {
         filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      }

      if ((mask & 8L) == 8L) {
         filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
         filter.addAction("android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE");
      }

      if ((mask & 16L) == 16L) {
         filter.addAction("android.net.wifi.STATE_CHANGE");
      }

      if ((mask & 32L) == 32L) {
         filter.addAction("android.intent.action.SCREEN_OFF");
         filter.addAction("android.intent.action.SCREEN_ON");
      }

      if ((mask & 64L) == 64L) {
         filter.addAction("android.intent.action.ACTION_SHUTDOWN");
      }

      if ((mask & 256L) == 256L) {
         filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
      }

      // Earlier registrations are removed first, so the reused receiver and observer carry only
      // the new mask.
      if (this.receiverRegistered) {
         this.unregisterStateReceiver();
      }

      if (this.observerRegistered) {
         this.unregisterObserver();
      }

      if ((mask & 128L) == 128L) {
         try {
            ((Context)ServiceRegistry.getExtra()).getContentResolver().registerContentObserver(Settings.Global.getUriFor("wifi_scan_always_enabled"), false, this.wifiScanObserver);
            this.observerRegistered = true;
            observing = true;
         } catch (Exception e) {
            Logger2.error("systemphnprd", "", e);
            observing = false;
         }
      } else {
         observing = false;
      }

      // The result is true if the receiver registered. If registering it throws, or the filter is
      // empty, the observer outcome decides. Example: mask 128 alone leaves the filter empty and
      // returns whether the observer registered, while mask 0 returns false after removing earlier
      // registrations.
      if (filter.countActions() > 0) {
         boolean registered;
         try {
            // On API 34+ the receiver flag has to be given explicitly (2 = exported)
            if (Build.VERSION.SDK_INT >= 34) {
               ((Context)ServiceRegistry.getExtra()).registerReceiver(this.stateReceiver, filter, 2);
            } else {
               ((Context)ServiceRegistry.getExtra()).registerReceiver(this.stateReceiver, filter);
            }

            this.receiverRegistered = true;
            registered = true;
         } catch (Exception e) {
            Logger2.error("systemphnprd", "", e);
            registered = observing;
         }

         result = registered;
      } else {
         result = observing;
      }

      return result;
   }

   @Override
   public boolean stopListening(PhoneStateSink sink) {
      if (this.receiverRegistered) {
         this.unregisterStateReceiver();
         this.receiverRegistered = false;
      }

      if (this.observerRegistered) {
         this.unregisterObserver();
         this.observerRegistered = false;
      }

      return true;
   }
}
