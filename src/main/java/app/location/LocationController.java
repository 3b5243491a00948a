/*
 * Drives location requests for a main client and an optional background client, both served by one
 * FusionController. Start and remove calls set the requesting flags, then applyRequest posts the
 * new type and interval to the handler thread, which starts or stops fusion and a 5-second stats
 * loop. Fusion results enter through innerListener. It drops invalid fixes, ranks fix quality into
 * bestLocType, rearms a 20-second timeout when primary, and fans each fix out to whichever
 * listeners are active. notifyLocation also reports GPS statistics codes chosen from the fix state
 * and the navigation state.
 */
package app.location;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import org.json.JSONObject;

import app.core.ServiceRegistry;
import app.geo.LocationDispatcher;
import app.geo.LocationJumpDetector;
import app.geo.LocationParams;
import app.location2.LocationState;
import app.sensor.SensorProxy;
import app.sensor2.SensorEventListener2;

import app.report.ErrorReporter;
import algo.AlgoContext;
import app.runtime.MainHandler;
import logging.Logger2;
import app.location4.FusionController;
import app.provider.ProviderListener;
import app.listener.LocationListener;

public class LocationController {
   public MainHandler handler;
   public LocationListener mainListener;
   public volatile LocationSink locationSink;
   public FusionController fusion;
   /**
    * When true, each ranked fix rearms the 20-second timeout, and the constructor starts
    * LocationDispatcher after one second.
    */
   public boolean primary;
   public LocationListener backgroundListener;
   public static volatile LocationController instance;
   public float currentDistance;
   public boolean requesting = false;
   /**
    * Best rank seen since the last stats run: -1 means none yet, 0 to 5 come from computeLocType,
    * and Integer.MAX_VALUE marks an indoor fix, which freezes the rank until the next reset.
    */
   public int bestLocType = -1;
   /**
    * mainRequesting and backgroundRequesting decide which listeners the notify methods forward to.
    */
   public boolean mainRequesting = false;
   public boolean backgroundRequesting = false;
   /**
    * Background request parameters that removeRequest reapplies when the main client stops while a
    * background client remains.
    */
   public int backgroundType = 0;
   public long backgroundInterval;
   public float backgroundDistance;
   /**
    * Receives every fusion callback, since the constructor passes it to FusionController, and
    * routes each one through this controller.
    */
   public AbstractLocationListener innerListener = new AbstractLocationListener() {
      @Override
      public void onRawLocation(AmapLocation location) {
         if (LocationController.this.mainRequesting) {
            LocationController.this.mainListener.onRawLocation(location);
         }

      }

      @Override
      public void onLocationChanged(AmapLocation location) {
         // A rejected fix is only logged and reaches no listener.
         if (!AmapLocation.isLocationCorrect(location)) {
            Logger2.warn("locprovider", "outdoor loc is null");
         } else {
            LocationDispatcher.getInstance().onLocation(location);
            LocationController.this.reportLocation(location);
            LocationController.this.notifyLocation(location);
            // Only these three providers are ranked and fed to the jump detector; fixes from other
            // providers have already been delivered to listeners above.
            if ("gps".equals(location.getProvider()) || "network".equals(location.getProvider()) || "indoor".equals(location.getProvider())) {
               LocationController.this.computeLocType(location);
               LocationJumpDetector.getInstance().onLocation(location);
               if (LocationController.this.primary) {
                  // Cancelling before posting keeps one timeout pending at a time, so it fires
                  // only after 20 s pass with no ranked fix.
                  LocationController.this.handler.cancel(LocationController.this.timeoutRunnable);
                  LocationController.this.handler.postDelayed(LocationController.this.timeoutRunnable, 20000);
               }
            }

         }
      }

      @Override
      public void onProviderEnabled(String provider) {
         LocationController.this.notifyProviderEnabled(provider);
         ErrorReporter.reportWithData(110145,("provider enable:" + provider).getBytes());
      }

      @Override
      public void onProviderDisabled(String provider) {
         LocationController.this.notifyProviderDisabled(provider);
         ErrorReporter.reportWithData(110146,("provider disable:" + provider).getBytes());
      }

      @Override
      public void onStatusChanged(String provider, int status) {
         LocationController.this.notifyStatusChanged(provider, status);
      }
   };
   /**
    * currentType, currentInterval and currentDistance hold the last request applied on the handler
    * thread, and all start at 0; applyRequest ignores a request equal to them.
    */
   public long currentInterval;
   public int currentType = 0;
   /**
    * Fires after 20 s without a ranked fix and reaches listeners as a status change with provider
    * "loc-timeout" and status 0; any exception from a listener is caught and logged.
    */
   public Runnable timeoutRunnable = new Runnable() {
      @Override
      public void run() {
         try {
            LocationController.this.innerListener.onStatusChanged("loc-timeout", 0);
         } catch (Throwable t) {
            Logger2.exception(t);
         }

      }
   };
   // Every 5 seconds, reports the best location type seen since the last run.
   public Runnable statsRunnable = new Runnable() {
      @Override
      public void run() {
         // The loop ends once requesting turns false, because it then neither reports nor reposts
         // itself.
         if (LocationController.this.requesting) {
            int bestType = LocationController.this.bestLocType;
            // Integer.MAX_VALUE marks an indoor fix and gets its own code; each rank from -1 to 5
            // maps to one code.
            if (bestType != Integer.MAX_VALUE) {
               switch (bestType) {
                  case -1:
                     ErrorReporter.report(100109);
                     break;
                  case 0:
                     ErrorReporter.report(100112);
                     break;
                  case 1:
                     ErrorReporter.report(100106);
                     break;
                  case 2:
                     ErrorReporter.report(100107);
                     break;
                  case 3:
                     ErrorReporter.report(100108);
                     break;
                  case 4:
                     ErrorReporter.report(100105);
                     break;
                  case 5:
                     ErrorReporter.report(100104);
                     break;
                  default:
                     break;
               }
            } else {
               ErrorReporter.report(100111);
            }

            // Any best rank other than 5, including indoor and -1, counts here as GPS enabled
            // without a GPS fix in the period.
            if (ServiceRegistry.getPositioner().getDeviceState().isGpsEnabled() && LocationController.this.bestLocType != 5) {
               ErrorReporter.report(100214);
            }

            // The reset makes the next period rank only new fixes.
            LocationController.this.bestLocType = -1;
            LocationController.this.handler.postDelayed(this, 5000);
         }
      }
   };
   public boolean runCallback = true;

   public LocationController(LocationListener listener, boolean primary, AlgoContext context) {
      // Request changes, the stats loop and the timeout are all posted to this handler.
      this.handler = ServiceRegistry.getSession().createHandler(context, null);
      this.primary = primary;
      this.mainListener = listener;
      JSONObject params = LocationParams.buildParams();
      this.fusion = new FusionController(primary, this.innerListener, params, context);
      SensorProxy.getInstance().start();
      if (primary) {
         // Runs one second later, using the context passed to the constructor.
         this.handler.postDelayed(() -> LocationDispatcher.getInstance().start(context, primary), 1000);
      }

   }

   public static void setInstance(LocationController controller) {
      instance = controller;
   }

   // Ranks the location: indoor highest, then gps, then network sub-types.
   public final void computeLocType(AmapLocation location) {
      // After an indoor fix sets Integer.MAX_VALUE nothing can outrank it, so ranking is skipped
      // until the stats run resets the value.
      if (this.bestLocType != Integer.MAX_VALUE) {
         String provider = location.getProvider();
         int locType;
         if ("indoor".equals(provider)) {
            locType = Integer.MAX_VALUE;
         } else if ("gps".equals(provider)) {
            locType = 5;
         } else if (location instanceof AmapLocationNetwork) {
            // Network sub-types map as 1 to 4, 4 to 3, 3 to 2, 2 to 1, and any other value to 0.
            int networkType = ((AmapLocationNetwork)location).getLocType();
            if (networkType != 1) {
               if (networkType != 2) {
                  if (networkType != 3) {
                     if (networkType != 4) {
                        locType = 0;
                     } else {
                        locType = 3;
                     }
                  } else {
                     locType = 2;
                  }
               } else {
                  locType = 1;
               }
            } else {
               locType = 4;
            }
         } else {
            Logger2.warn("locprovider", "unknow provider " + provider);
            locType = 0;
         }

         // Keeps the maximum. For example, a network fix of sub-type 3 gives rank 2, a later GPS
         // fix raises it to 5, and a following sub-type 1 fix (rank 4) leaves it at 5.
         if (this.bestLocType < locType) {
            this.bestLocType = locType;
         }

      }
   }

   /**
    * Ends the main request. If a background client is still active, fusion switches to background
    * mode with the stored background parameters; otherwise the provider stops.
    */
   public synchronized void removeRequest() {
      this.mainRequesting = false;
      if (this.backgroundRequesting) {
         this.fusion.setBackground(true);
         this.applyRequest(this.backgroundType, this.backgroundInterval, this.backgroundDistance, false);
      } else {
         this.stopProvider();
      }

      SensorProxy.getInstance().updateLocationSensor(0);
      Logger2.info("locprovider", "removeFromMain:" + this.mainRequesting + "," + this.backgroundRequesting);

   }

   public final void applyRequest(final int type, final long interval, final float distance, boolean offline) {
      // Validation runs on the caller's thread, so a type outside 0 to 7, or type 4, throws at
      // once; only valid requests are posted.
      if (type >= 0 && type <= 7) {
         if (type == 4) {
            throw new IllegalArgumentException("type indoor is not used alone");
         }

         this.handler.post(new Runnable() {
            @Override
            public void run() {
               // The float distance is compared exactly; distance never reaches fusion and only
               // takes part in this change check.
               if (type != LocationController.this.currentType || interval != LocationController.this.currentInterval || distance != LocationController.this.currentDistance) {
                  // Type 0 stops fusion and clears requesting, which ends the stats loop at its
                  // next run.
                  if (type == 0) {
                     LocationController.this.requesting = false;
                     if (LocationController.this.fusion != null) {
                        LocationController.this.fusion.stop();
                     }
                  } else {
                     LocationController.this.requesting = true;
                     // Each new request gets a fresh rank and fresh 5-second periods; cancelling
                     // first keeps two stats loops from running at once.
                     LocationController.this.bestLocType = -1;
                     LocationController.this.handler.cancel(LocationController.this.statsRunnable);
                     LocationController.this.handler.postDelayed(LocationController.this.statsRunnable,5000);
                     if (LocationController.this.fusion != null) {
                        LocationController.this.fusion.request(type, interval);
                     }
                  }

                  LocationController.this.currentType = type;
                  LocationController.this.currentInterval = interval;
                  LocationController.this.currentDistance = distance;
               }
            }
         });
      } else {
         throw new IllegalArgumentException("wrong location type:" + type);
      }
   }

   /**
    * The request is applied asynchronously, so the current fields may still hold old values when
    * this returns; updateSensor passes 2 to the sensor proxy, and removeRequest later passes 0.
    */
   public synchronized void startRequest(int type, long interval, float distance, boolean updateSensor, boolean offline) {
      this.mainRequesting = true;
      this.fusion.setBackground(false);
      this.applyRequest(type, interval, distance, offline);
      if (updateSensor) {
         SensorProxy.getInstance().updateLocationSensor(2);
      }

      Logger2.info("locprovider", "requestFromMain:" + this.mainRequesting + "," + this.backgroundRequesting);

   }

   /**
    * Delivers the fix to the main listener, then to the background listener if one is set, then
    * reports GPS statistics.
    */
   public final void notifyLocation(AmapLocation location) {
      if (this.mainRequesting) {
         this.mainListener.onLocationChanged(location);
      }

      if (this.backgroundRequesting) {
         LocationListener listener = this.backgroundListener;
         if (listener != null) {
            listener.onLocationChanged(location);
         }
      }

      if (location != null) {
         if ("gps".equals(location.getProvider())) {
            // Only GPS fixes of type 0 are counted, and the main client takes precedence, so a fix
            // that arrives while both clients request is counted once, under main.
            if (location.getType() == 0) {
               int code;
               if (this.mainRequesting) {
                  if (LocationState.isFixed()) {
                     code = 102214;
                  } else {
                     code = 102209;
                  }

                  // The first code is always reported; a navigation scene adds a second code. For
                  // example, main, fixed and navigating reports 102214 and then 102314.
                  ErrorReporter.report(code);
                  if (!LocationState.isNavigationScene()) {
                     return;
                  }

                  if (LocationState.isFixed()) {
                     code = 102314;
                  } else {
                     code = 102309;
                  }
               } else {
                  // If neither client is requesting, nothing is reported.
                  if (!this.backgroundRequesting) {
                     return;
                  }

                  if (LocationState.isFixed()) {
                     code = 102216;
                  } else {
                     code = 102217;
                  }

                  ErrorReporter.report(code);
                  if (!LocationState.isNavigationScene()) {
                     return;
                  }

                  if (LocationState.isFixed()) {
                     code = 102316;
                  } else {
                     code = 102317;
                  }
               }

               ErrorReporter.report(code);
            }
         }
      }
   }

   /**
    * Same fan-out as notifyLocation: the main listener first, then the background listener if one
    * is present.
    */
   public final void notifyProviderEnabled(String provider) {
      if (this.mainRequesting) {
         this.mainListener.onProviderEnabled(provider);
      }

      if (this.backgroundRequesting) {
         LocationListener listener = this.backgroundListener;
         if (listener != null) {
            listener.onProviderEnabled(provider);
         }
      }

   }

   public final void notifyStatusChanged(String provider, int status) {
      if (this.mainRequesting) {
         this.mainListener.onStatusChanged(provider, status);
      }

      if (this.backgroundRequesting) {
         LocationListener listener = this.backgroundListener;
         if (listener != null) {
            listener.onStatusChanged(provider, status);
         }
      }

   }

   public void setListener(LocationSink sink) {
      this.locationSink = sink;
   }

   public void setCallback(ProviderListener callback) {
      this.fusion.setProviderListener(callback);
   }

   public void addSensorListener(SensorEventListener2 sensorListener) {
      SensorProxy.getInstance().setOrientationListener(sensorListener);
   }

   public void setCacheEnabled(boolean cacheEnabled) {
      this.fusion.setCacheEnabled(cacheEnabled);
   }

   /**
    * A start reports 100757, then one code for foreground, for screen on in background, or for
    * screen off; a stop reports only 100758.
    */
   public void reportSessionState(boolean started) {
      int code;
      if (started) {
         this.fusion.startSession();
         ErrorReporter.report(100757);
         if (ServiceRegistry.getPositioner().getAppState().isForeground()) {
            code = 100759;
         } else if (ServiceRegistry.getPositioner().getAppState().isScreenOn()) {
            code = 100760;
         } else {
            code = 100761;
         }
      } else {
         code = 100758;
      }

      ErrorReporter.report(code);
   }

   /**
    * Queues a type-0 request, which changes nothing if the state is already type 0 with zero
    * interval and distance. The dispatcher is reset at once, before the queued request runs.
    */
   public final void stopProvider() {
      this.handler.cancelAll(null);
      this.applyRequest(0, 0L, 0.0F, false);
      LocationDispatcher.getInstance().reset();
   }

   public final void reportLocation(AmapLocation location) {
      LocationState.getSnapshot();
   }

   public final void notifyProviderDisabled(String provider) {
      if (this.mainRequesting) {
         this.mainListener.onProviderDisabled(provider);
      }

      if (this.backgroundRequesting) {
         LocationListener listener = this.backgroundListener;
         if (listener != null) {
            listener.onProviderDisabled(provider);
         }
      }

   }

}
