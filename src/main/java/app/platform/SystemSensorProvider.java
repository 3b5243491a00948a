/*
 * Adapts Android's SensorManager to SensorManagerApi. Each SensorListenerAdapter is wrapped once
 * in a SensorEventForwarder kept in the listeners map, so registering, removing and unregistering
 * the same adapter all reach the same Android listener object. findSensor picks the hardware
 * sensor for a type, and toAmapSensor copies that sensor's description into an AmapSensor.
 * getRotationAngle derives an azimuth from gravity and magnetic vectors. System calls are wrapped
 * in try/catch, so failures are logged and become null or false.
 */
package app.platform;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;

import app.sensor2.SensorListenerAdapter;
import app.sensor2.SensorManagerApi;
import app.util.LocationUtils;
import com.amap.location.support.bean.sensor.AmapSensor;
import geo.support.SystemServices;
import logging.Logger2;
import runtime.MainHandler;

import java.util.HashMap;
import java.util.Map;

public class SystemSensorProvider implements SensorManagerApi {
    public Map<SensorListenerAdapter, SensorEventForwarder> listeners = new HashMap<SensorListenerAdapter, SensorEventForwarder>();
    public Map<Object, Object> extras = new HashMap<Object, Object>();

    @Override
    public void unregisterListener(SensorListenerAdapter listener) {
        // Adapters that were never registered are ignored. The map entry is kept after
        // unregistering, so a later start reuses the same forwarder.
        if (this.listeners.containsKey(listener)) {
            try {
                // The single-argument unregister detaches the forwarder from every sensor it was
                // registered for.
                SystemServices.getSensorManager().unregisterListener(this.listeners.get(listener));
            } catch (Exception e) {
                Logger2.logError("syssenorprd", e);
            }
        }
    }

    @Override
    public AmapSensor getAmapSensor(int sensorType) {
        AmapSensor amapSensor = null;
        try {
            Sensor sensor = findSensor(sensorType);
            if (sensor != null) {
                amapSensor = toAmapSensor(sensor);
            }
        } catch (Throwable e) {
            Logger2.logError("syssenorprd", e);
        }
        return amapSensor;
    }

    // Azimuth in degrees from gravity and geomagnetic readings
    @Override
    public float getRotationAngle(float[] gravity, float[] geomagnetic) {
        float[] angle = new float[3];
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, gravity, geomagnetic);
        SensorManager.getOrientation(R, angle);
        // angle[0] is the azimuth in radians, from -π to π, so the result lies between -180 and
        // 180 degrees; for example, π/2 becomes 90.
        return (float) Math.toDegrees((double) angle[0]);
    }

    public final Sensor findSensor(int sensorType) {
        // For the temperature type, prefer any sensor whose string type mentions TEMP
        if (sensorType == 7) {
            for (Sensor sensor : SystemServices.getSensorManager().getSensorList(-1)) {
                String stringType = sensor.getStringType();
                // getSensorList(-1) lists every sensor (TYPE_ALL), and the first sensor whose
                // upper-cased string type contains TEMP after its first character wins.
                if (!LocationUtils.isEmpty(stringType) && stringType.toUpperCase().indexOf("TEMP") > 0) {
                    return sensor;
                }
            }
        }
        // When no match is found, this falls back to the default sensor, which may be null;
        // getAmapSensor checks for that.
        return SystemServices.getSensorManager().getDefaultSensor(sensorType);
    }

    @Override
    public void removeListener(SensorListenerAdapter listener, int sensorType) {
        if (this.listeners.containsKey(listener)) {
            try {
                // Only the sensor resolved for this type is detached, and registrations for other
                // sensors stay active.
                SystemServices.getSensorManager().unregisterListener(this.listeners.get(listener), findSensor(sensorType));
            } catch (Exception e) {
                Logger2.logError("syssenorprd", e);
            }
        }
    }

    public final AmapSensor toAmapSensor(Sensor sensor) {
        AmapSensor amapSensor = new AmapSensor();
        amapSensor.name = sensor.getName();
        amapSensor.vendor = sensor.getVendor();
        amapSensor.type = sensor.getType();
        amapSensor.stringType = sensor.getStringType();
        amapSensor.fifoMaxEventCount = sensor.getFifoMaxEventCount();
        amapSensor.fifoReservedEventCount = sensor.getFifoReservedEventCount();
        // Sensor.getId exists only from API 24, so on older devices id keeps its default.
        if (Build.VERSION.SDK_INT >= 24) {
            amapSensor.id = sensor.getId();
        }
        amapSensor.maxDelay = sensor.getMaxDelay();
        amapSensor.minDelay = sensor.getMinDelay();
        amapSensor.power = sensor.getPower();
        amapSensor.version = sensor.getVersion();
        amapSensor.maxRange = sensor.getMaximumRange();
        amapSensor.resolution = sensor.getResolution();
        return amapSensor;
    }

    public final SensorEventForwarder getOrCreateListener(SensorListenerAdapter listener) {
        // Reusing one forwarder per adapter matters because SensorManager matches listeners by
        // object identity when unregistering.
        if (this.listeners.containsKey(listener)) {
            return this.listeners.get(listener);
        }
        SensorEventForwarder wrapper = new SensorEventForwarder(listener);
        this.listeners.put(listener, wrapper);
        return wrapper;
    }

    @Override
    public boolean startListening(SensorListenerAdapter listener, int sensorType, int samplingPeriodUs, int maxReportLatencyUs, MainHandler handler) {
        // Events are delivered on the given android.os.Handler, so a missing handler or a
        // non-Handler wrapper returns false before any forwarder is created.
        if (handler == null || !(handler.getHandler() instanceof Handler)) {
            return false;
        }
        try {
            // The boolean from registerListener is returned as is, and the forwarder stays in the
            // map even when registration fails.
            return SystemServices.getSensorManager().registerListener(getOrCreateListener(listener), findSensor(sensorType), samplingPeriodUs, maxReportLatencyUs, (Handler) handler.getHandler());
        } catch (Exception e) {
            Logger2.logError("syssenorprd", e);
            return false;
        }
    }

    // Forwards system sensor callbacks to the wrapped listener
    public class SensorEventForwarder implements SensorEventListener {
        public SensorListenerAdapter listener;

        public SensorEventForwarder(SensorListenerAdapter listener) {
            this.listener = listener;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            SensorListenerAdapter current = listener;
            if (current != null && sensor != null) {
                current.onAccuracyChanged(sensor.getType(), accuracy);
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            SensorListenerAdapter current = listener;
            if (current != null && event != null) {
                Sensor sensor = event.sensor;
                if (sensor != null) {
                    // The forwarder passes on the sensor type, accuracy, event timestamp and the
                    // event's values array.
                    current.onSensorChanged(sensor.getType(), event.accuracy, event.timestamp, event.values);
                }
            }
        }
    }
}
