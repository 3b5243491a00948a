/*
 * Singleton that routes readings from the positioning engine's sensors to one
 * SensorEventListener2, with registrations made on a dedicated "sensorpxy" looper thread. start
 * creates that thread. Its handler must exist before updateLocationSensor can post a mode switch,
 * so a mode requested earlier waits in pendingMode and is applied once the looper is prepared. In
 * any nonzero mode, sensorListener turns accelerometer and magnetic readings, or the orientation
 * sensor when present, into headings. Mode 2 also sends accelerometer and gyroscope readings
 * through SensorHistory windows and magnetic readings through SensorInterpolator, plus an
 * orientation report; temperature and pressure readings are forwarded whenever they arrive.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import cloud.CloudConfig;
import app.core.ServiceRegistry;
import logging.Logger2;
import algo.AlgoContext;
import app.looper.AlgoThread;
import app.looper.LooperCallback;
import app.looper.MainHandler;
import app.sensor2.SensorEventListener2;
import app.sensor2.SensorListenerAdapter;

public class SensorProxy {
    /**
     * Built during class initialization, so the constructor's engine lookups run then.
     */
    public static final SensorProxy INSTANCE = new SensorProxy();

    public final SensorHistory accelerometerHistory;

    /**
     * Whether the engine offers the orientation sensor; fixed for the instance's life, it decides
     * both how headings are derived and what mode 1 registers.
     */
    public final boolean fusedSensorAvailable;
    public final SensorInterpolator magneticInterpolator;

    /**
     * Tracker clock time in ms of the last heading report; 0 means none yet, which lets the next
     * reading report at once.
     */
    public long lastSampleTime;
    /**
     * Mode in force: 0 off, 1 headings, 2 headings plus resampled streams. Volatile because it is
     * written on the sensor thread and read through getMode wherever readings arrive.
     */
    public volatile int mode;
    /**
     * Mode requested before the sensor handler existed; 0 when none is waiting.
     */
    public volatile int pendingMode;
    public SensorEventListener2 orientationListener;
    public AlgoThread sensorThread;
    public MainHandler sensorHandler;
    public final SensorListenerAdapter sensorListener;
    public final SensorHistory gyroHistory;

    public static long setLastSampleTime(SensorProxy sensorProxy, long timestamp) {
        return sensorProxy.lastSampleTime = timestamp;
    }

    public static MainHandler setSensorHandler(SensorProxy sensorProxy, MainHandler handler) {
        sensorProxy.sensorHandler = handler;
        return handler;
    }

    public static AlgoThread getSensorSession(SensorProxy sensorProxy) {
        return sensorProxy.sensorThread;
    }

    public static SensorProxy getInstance() {
        return INSTANCE;
    }

    public static void applyMode(SensorProxy sensorProxy, int mode) {
        sensorProxy.switchMode(mode);
    }

    public static int getPendingMode(SensorProxy sensorProxy) {
        return sensorProxy.pendingMode;
    }

    public static int getMode(SensorProxy sensorProxy) {
        return sensorProxy.mode;
    }

    public static boolean isFusedSensorAvailable(SensorProxy sensorProxy) {
        return sensorProxy.fusedSensorAvailable;
    }

    public static long getLastSampleTime(SensorProxy sensorProxy) {
        return sensorProxy.lastSampleTime;
    }

    public static SensorEventListener2 getOrientationListener(SensorProxy sensorProxy) {
        return sensorProxy.orientationListener;
    }

    public static SensorHistory getAccelerometerHistory(SensorProxy sensorProxy) {
        return sensorProxy.accelerometerHistory;
    }

    public static SensorHistory getGyroHistory(SensorProxy sensorProxy) {
        return sensorProxy.gyroHistory;
    }

    public static SensorInterpolator getMagneticInterpolator(SensorProxy sensorProxy) {
        return sensorProxy.magneticInterpolator;
    }

    public SensorProxy() {
        this.mode = 0;
        this.pendingMode = 0;
        this.lastSampleTime = 0L;
        // Receives every registered sensor's readings. Ids follow Android's Sensor type numbers: 1
        // accelerometer, 2 magnetic field, 3 orientation, 4 gyroscope, 6 pressure, 7 and 13
        // temperature, 14 uncalibrated magnetic field, 16 uncalibrated gyroscope. Its arrays are
        // reused from one reading to the next.
        this.sensorListener = new SensorListenerAdapter() {
            // Wall-clock ms of the last orientation report, used to measure the interval sent with
            // it; it starts at construction time, so the first interval counts from there.
            public long lastUpdateMillis;

            // Latest accelerometer and magnetic x, y, z, used to derive the heading when no
            // orientation sensor exists.
            public float[] accelValues;

            public float[] magneticValues;

            public final float[] accelSample;

            public final float[] gyroSample;

            public final float[] magneticSample;

            // Reported orientation as pitch, roll, azimuth in degrees, the order both branches of
            // handleOrientation write.
            public final float[] orientation = {0.0f, 0.0f, 0.0f};

            /* azimuth, pitch and roll in degrees */
            public final float[] angles = new float[3];

            public final float[] radians = new float[3];
            // Tracker clock ms of the last orientation report; 0 until the first.
            public long lastTimestamp = 0;

            {
                this.accelValues = new float[3];
                this.magneticValues = new float[3];
                this.accelSample = new float[6];
                this.gyroSample = new float[6];
                this.magneticSample = new float[6];
                this.lastUpdateMillis = System.currentTimeMillis();
            }

            // handleOrientation runs before updateHistories, so an orientation report in mode 2
            // carries angles from this very reading. The ns timestamp drives resampling, while
            // millis from the tracker clock stamps heading, orientation, temperature and pressure
            // reports. Exceptions are logged and swallowed, so one bad reading does not escape the
            // callback; accuracy is not used.
            @Override
            public void onDataChanged(int sensorId, int accuracy, long timestamp, float[] values) {
                try {
                    long millis = ServiceRegistry.getTracker().getClock();
                    if (SensorProxy.getMode(SensorProxy.this) != 0) {
                        handleOrientation(sensorId, values, millis);
                    }
                    if (SensorProxy.getMode(SensorProxy.this) == 2) {
                        updateHistories(sensorId, timestamp, values, millis);
                    }
                    handleTemperature(sensorId, values, millis);
                    handlePressure(sensorId, values, millis);
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }

            @Override
            public void onAccuracyChanged(int sensorId, int accuracy) {
            }

            // Azimuth comes from the engine's getRotationAngle, pitch and roll from Android's
            // rotation matrix of the same two vectors; if getRotationMatrix fails, radians keeps
            // the previous pitch and roll.
            public final void computeOrientation() {
                try {
                    float azimuth = ServiceRegistry.getPositioner().getEngine().getRotationAngle(this.accelValues, this.magneticValues);
                    this.angles[0] = (float) Math.toDegrees(azimuth);
                    // Negative azimuth is moved up by 360, e.g. -30 becomes 330, and anything
                    // above 360 is clamped to 360.
                    if (this.angles[0] < 0.0f) {
                        float[] fArr = this.angles;
                        fArr[0] = fArr[0] + 360.0f;
                    } else if (this.angles[0] > 360.0f) {
                        this.angles[0] = 360.0f;
                    }
                    float[] rotation = new float[9];
                    if (SensorManager.getRotationMatrix(rotation, null, this.accelValues, this.magneticValues)) {
                        SensorManager.getOrientation(rotation, this.radians);
                    }
                    // Pitch is reflected by the sign of the accelerometer's z. Raw pitch 0.2 rad
                    // with z > 0 becomes π - 0.2, and the next step gives degrees(π - (π - 0.2)) ≈
                    // 11.5; with z ≤ 0 it stays 0.2 and gives degrees(π - 0.2) ≈ 168.5.
                    if (this.radians[1] > 0.0f) {
                        if (this.accelValues[2] > 0.0f) {
                            this.radians[1] = (float) (3.141592653589793d - this.radians[1]);
                        }
                    } else if (this.accelValues[2] > 0.0f) {
                        this.radians[1] = (float) ((-3.141592653589793d) - this.radians[1]);
                    }
                    this.angles[1] = (float) Math.toDegrees((this.radians[1] > 0.0f ? 3.141592653589793d : -3.141592653589793d) - this.radians[1]);
                    if (this.angles[1] < -180.0f) {
                        this.angles[1] = -180.0f;
                    } else if (this.angles[1] > 180.0f) {
                        this.angles[1] = 180.0f;
                    }
                    // Roll is negated, then anything past ±90 is folded back, so 100 becomes 80
                    // and -120 becomes -60; the clamp after that keeps the result in [-90, 90].
                    this.angles[2] = -((float) Math.toDegrees(this.radians[2]));
                    if (this.angles[2] > 90.0f) {
                        this.angles[2] = 180.0f - this.angles[2];
                    } else if (this.angles[2] < -90.0f) {
                        this.angles[2] = (-180.0f) - this.angles[2];
                    }
                    if (this.angles[2] < -90.0f) {
                        this.angles[2] = -90.0f;
                    } else if (this.angles[2] > 90.0f) {
                        this.angles[2] = 90.0f;
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }

            // Feeds the mode 2 streams; readings that fail isValid are dropped before any history
            // or report, but any other valid reading, even one of an id not in the switch, can
            // trigger the orientation report.
            public final void updateHistories(int sensorId, long timestamp, float[] values, long millis) {
                // Holds the measured interval; the field of the same name keeps the wall-clock
                // time.
                int lastUpdateMillis;
                if (!isValid(sensorId, values)) {
                    return;
                }
                switch (sensorId) {
                    case 1:
                        float[] fArr = this.accelSample;
                        // Divides by standard gravity, 9.80665 m/s², so accelerometer values reach
                        // the history in g.
                        fArr[0] = values[0] / 9.80665f;
                        fArr[1] = values[1] / 9.80665f;
                        fArr[2] = values[2] / 9.80665f;
                        // Slots 3 to 5 carry raw values only for types 14 and 16; for calibrated
                        // types they are filled with 1000.
                        fArr[3] = 1000.0f;
                        fArr[4] = 1000.0f;
                        fArr[5] = 1000.0f;
                        SensorProxy.getAccelerometerHistory(SensorProxy.this).addSample(timestamp, this.accelSample);
                        break;
                    case 2:
                        float[] fArr2 = this.magneticSample;
                        fArr2[0] = values[0];
                        fArr2[1] = values[1];
                        fArr2[2] = values[2];
                        fArr2[3] = 1000.0f;
                        fArr2[4] = 1000.0f;
                        fArr2[5] = 1000.0f;
                        SensorProxy.getMagneticInterpolator(SensorProxy.this).addSample(timestamp, this.magneticSample);
                        break;
                    case 4:
                        float[] fArr3 = this.gyroSample;
                        fArr3[0] = values[0];
                        fArr3[1] = values[1];
                        fArr3[2] = values[2];
                        fArr3[3] = 1000.0f;
                        fArr3[4] = 1000.0f;
                        fArr3[5] = 1000.0f;
                        SensorProxy.getGyroHistory(SensorProxy.this).addSample(timestamp, this.gyroSample);
                        break;
                    case 14:
                        float[] fArr4 = this.magneticSample;
                        // Uncalibrated readings carry raw x, y, z in slots 0 to 2 and a bias
                        // estimate in 3 to 5 (Android's layout); the sample gets raw minus bias in
                        // 0 to 2 and the raw values in 3 to 5.
                        fArr4[0] = values[0] - values[3];
                        fArr4[1] = values[1] - values[4];
                        fArr4[2] = values[2] - values[5];
                        fArr4[3] = values[0];
                        fArr4[4] = values[1];
                        fArr4[5] = values[2];
                        SensorProxy.getMagneticInterpolator(SensorProxy.this).addSample(timestamp, this.magneticSample);
                        break;
                    case Sensor.TYPE_GYROSCOPE_UNCALIBRATED /* 16 */:
                        float[] fArr5 = this.gyroSample;
                        fArr5[0] = values[0] - values[3];
                        fArr5[1] = values[1] - values[4];
                        fArr5[2] = values[2] - values[5];
                        fArr5[3] = values[0];
                        fArr5[4] = values[1];
                        fArr5[5] = values[2];
                        SensorProxy.getGyroHistory(SensorProxy.this).addSample(timestamp, this.gyroSample);
                        break;
                }
                // Orientation reports are throttled by the tracker clock to at most one per 37 ms
                // across all sensors, while the interval sent is measured by the wall clock.
                if (this.lastTimestamp == 0 || millis - this.lastTimestamp >= 37) {
                    this.lastTimestamp = millis;
                    lastUpdateMillis = (int) (System.currentTimeMillis() - this.lastUpdateMillis);
                    this.lastUpdateMillis = System.currentTimeMillis();
                    SensorEventListener2 orientationListener2 = SensorProxy.getOrientationListener(SensorProxy.this);
                    if (orientationListener2 != null) {
                        float[] fArr6 = this.orientation;
                        orientationListener2.onSetOrientation(millis, lastUpdateMillis, fArr6[0], fArr6[1], fArr6[2]);
                    }
                }
            }

            // Without the orientation sensor, heading is computed from the latest accelerometer
            // and magnetic vectors; with it, only type 3 readings count, whose values are azimuth,
            // pitch, roll. Either way a heading goes out at most once per 100 ms of tracker clock,
            // the first immediately, with 100 as the interval argument.
            public final void handleOrientation(int sensorId, float[] values, long millis) {
                if (!SensorProxy.isFusedSensorAvailable(SensorProxy.this)) {
                    if (sensorId == 1) {
                        // Keeps a copy of the caller's array, so later changes to that array do
                        // not show up here.
                        this.accelValues = values.clone();
                    } else if (sensorId == 2) {
                        this.magneticValues = values.clone();
                    } else if (sensorId == 14 && this.magneticValues != null && this.magneticValues.length >= 3 && values != null) {
                        this.magneticValues[0] = values[0] - values[3];
                        this.magneticValues[1] = values[1] - values[4];
                        this.magneticValues[2] = values[2] - values[5];
                    }
                    long elapsed = millis - SensorProxy.getLastSampleTime(SensorProxy.this);
                    if (SensorProxy.getLastSampleTime(SensorProxy.this) == 0 || elapsed >= 100) {
                        computeOrientation();
                        float azimuth = this.angles[0];
                        // Reordered to pitch, roll, azimuth for the mode 2 orientation report.
                        this.orientation[0] = this.angles[1];
                        this.orientation[1] = this.angles[2];
                        this.orientation[2] = azimuth;
                        SensorEventListener2 listener = SensorProxy.getOrientationListener(SensorProxy.this);
                        if (listener != null) {
                            listener.onSetHeading(millis, 100, azimuth);
                        }
                        SensorProxy.setLastSampleTime(SensorProxy.this, millis);
                    }
                } else if (sensorId == 3) {
                    long elapsed2 = millis - SensorProxy.getLastSampleTime(SensorProxy.this);
                    if (SensorProxy.getLastSampleTime(SensorProxy.this) == 0 || elapsed2 >= 100) {
                        float azimuth2 = values[0];
                        SensorEventListener2 listener2 = SensorProxy.getOrientationListener(SensorProxy.this);
                        if (listener2 != null) {
                            listener2.onSetHeading(millis, 100, azimuth2);
                        }
                        SensorProxy.setLastSampleTime(SensorProxy.this, millis);
                        this.orientation[0] = values[1];
                        this.orientation[1] = values[2];
                        this.orientation[2] = azimuth2;
                    }
                }
            }

            // Uncalibrated gyroscope readings need six values for the bias subtraction; both
            // gyroscope types pass even when all zero.
            public final boolean isValid(int sensorId, float[] values) {
                if (sensorId == Sensor.TYPE_GYROSCOPE_UNCALIBRATED && values.length < 6) {
                    return false;
                }
                if (sensorId != 4 && sensorId != Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
                    // an all-zero reading is treated as invalid
                    return values[0] != 0.0 || values[1] != 0.0 || values[2] != 0.0;
                }
                return true;
            }

            public final void handleTemperature(int sensorId, float[] values, long millis) {
                // Types 7 and 13 both count as temperature; -1 goes as the interval argument.
                if (sensorId == 7 || sensorId == 13) {
                    SensorEventListener2 listener = SensorProxy.getOrientationListener(SensorProxy.this);
                    if (listener != null) {
                        listener.onSetTemperature(millis, -1, values[0]);
                    }
                }
            }

            // The parameter named timestamp carries the tracker clock ms from onDataChanged.
            public final void handlePressure(int sensorType, float[] values, long timestamp) {
                if (sensorType == 6) {
                    SensorEventListener2 orientationListener = SensorProxy.getOrientationListener(SensorProxy.this);
                    if (orientationListener != null) {
                        orientationListener.onSetPressure(timestamp, -1, values[0]);
                    }
                }
            }
        };
        // Each history reports one 40 ms window: the timestamp is converted from ns to ms, 40 is
        // passed as the interval, followed by the six slot values.
        this.gyroHistory = new SensorHistory(new SensorHistory.SampleListener() {
            @Override
            public void onSample(long timestamp, float[] values) {
                if (values != null && values.length == 6) {
                    SensorEventListener2 listener = SensorProxy.getOrientationListener(SensorProxy.this);
                    if (listener != null) {
                        listener.onSetGyroscope(timestamp / 1000000L, 40, values[0], values[1], values[2], values[3], values[4], values[5]);
                    }
                }
            }
        });
        this.accelerometerHistory = new SensorHistory(new SensorHistory.SampleListener() {
            @Override
            public void onSample(long timestamp, float[] values) {
                if (values != null && values.length == 6) {
                    SensorEventListener2 listener = SensorProxy.getOrientationListener(SensorProxy.this);
                    if (listener != null) {
                        listener.onSetAccelerometer(timestamp / 1000000L, 40, values[0], values[1], values[2], values[3], values[4], values[5]);
                    }
                }
            }
        });
        // Magnetic readings are interpolated rather than averaged, but reported in the same form.
        this.magneticInterpolator = new SensorInterpolator(new SensorInterpolator.KeyframeListener() {
            @Override
            public void onSample(long timestamp, float[] values) {
                if (values != null && values.length == 6) {
                    SensorEventListener2 listener = SensorProxy.getOrientationListener(SensorProxy.this);
                    if (listener != null) {
                        listener.onSetMagnetic(timestamp / 1000000L, 40, values[0], values[1], values[2], values[3], values[4], values[5]);
                    }
                }
            }
        });
        // Evaluated once, so a sensor that appears later is not picked up.
        this.fusedSensorAvailable = ServiceRegistry.getPositioner().getEngine().getSensor(3) != null;
    }

    /**
     * Synchronized with start. With a handler ready, any waiting mode is cleared and the switch is
     * posted to run on the sensor thread; otherwise the mode waits in pendingMode for
     * onLooperPrepared, and a later call before then replaces an earlier one.
     */
    public synchronized void updateLocationSensor(final int mode) {
        Logger2.info("sensorpxy", "updateLocationSensor,mode:" + mode + " init:" + (this.sensorHandler != null));
        if (this.sensorHandler != null) {
            this.pendingMode = 0;
            this.sensorHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyMode(SensorProxy.this, mode);
                }
            });
            return;
        }
        this.pendingMode = mode;
    }

    public void setOrientationListener(SensorEventListener2 listener) {
        this.orientationListener = listener;
    }

    /**
     * Creates the sensor thread once; further calls do nothing. When its looper is ready the
     * handler is built first, since every registration in switchMode passes it, and then any
     * waiting mode is applied.
     */
    public synchronized void start() {
        if (this.sensorThread == null) {
            this.sensorThread = ServiceRegistry.getSession().createThread("sensorpxy", 0, new LooperCallback() {
                @Override
                public void onLooperPrepared(AlgoContext context) {
                    SensorProxy.setSensorHandler(SensorProxy.this, ServiceRegistry.getSession().createHandler(SensorProxy.getSensorSession(SensorProxy.this).getLooper(), null));
                    Logger2.info("sensorpxy", "sensor init");
                    if (SensorProxy.getPendingMode(SensorProxy.this) != 0) {
                        applyMode(SensorProxy.this, SensorProxy.getPendingMode(SensorProxy.this));
                    }
                }
            });
            this.sensorThread.start();
        }
    }

    public final void switchMode(int mode) {
        // A change drops the old mode's registrations, then registers the new mode's; mode 0 none.
        if (mode != this.mode) {
            ServiceRegistry.getPositioner().getEngine().unregisterListener(this.sensorListener);
            if (mode == 1) {
                // Mode 1 uses the orientation sensor when available, and otherwise the
                // accelerometer and magnetometer that handleOrientation combines.
                if (!registerFusedSensor()) {
                    registerAccelerometer(2);
                    registerMagnetometer(2);
                }
                registerPressure();
            } else if (mode == 2) {
                // Mode 2 takes its rate from the CloudConfig value "sensorfreq"; a missing or
                // negative value falls back to 1.
                int freq = CloudConfig.getInstance().getInt("sensorfreq", -1);
                if (freq < 0) {
                    freq = 1;
                }
                registerAccelerometer(freq);
                registerGyroscope(freq);
                registerMagnetometer(freq);
                registerFusedSensor();
                registerTemperatureSensor();
                registerPressure();
            }
        }
        this.mode = mode;
    }

    public final void registerAccelerometer(int freq) {
        ServiceRegistry.getPositioner().getEngine().startListening(this.sensorListener, 1, freq, 0, this.sensorHandler);
    }

    public final boolean registerFusedSensor() {
        if (this.fusedSensorAvailable) {
            ServiceRegistry.getPositioner().getEngine().startListening(this.sensorListener, 3, 2, 0, this.sensorHandler);
            return true;
        }
        return false;
    }

    public final void registerTemperatureSensor() {
        // Only type 7 is registered, and only when the engine has it; type 13 is handled in the
        // listener but not registered here.
        if (ServiceRegistry.getPositioner().getEngine().getSensor(7) != null) {
            ServiceRegistry.getPositioner().getEngine().startListening(this.sensorListener, 7, 2, 0, this.sensorHandler);
        }
    }

    public final void registerGyroscope(int freq) {
        // Prefers the uncalibrated gyroscope (16) when the engine has one, so the history also
        // gets raw values; otherwise type 4.
        if (ServiceRegistry.getPositioner().getEngine().getSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED) == null) {
            ServiceRegistry.getPositioner().getEngine().startListening(this.sensorListener, 4, freq, 0, this.sensorHandler);
        } else {
            ServiceRegistry.getPositioner().getEngine().startListening(this.sensorListener, Sensor.TYPE_GYROSCOPE_UNCALIBRATED, freq, 0, this.sensorHandler);
        }
    }

    public final void registerPressure() {
        // Registered without checking whether the engine has a pressure sensor.
        ServiceRegistry.getPositioner().getEngine().startListening(this.sensorListener, 6, 3, 0, this.sensorHandler);
    }

    public final void registerMagnetometer(int freq) {
        // Same preference for the magnetometer: type 14 when present, else type 2.
        if (ServiceRegistry.getPositioner().getEngine().getSensor(14) == null) {
            ServiceRegistry.getPositioner().getEngine().startListening(this.sensorListener, 2, freq, 0, this.sensorHandler);
        } else {
            ServiceRegistry.getPositioner().getEngine().startListening(this.sensorListener, 14, freq, 0, this.sensorHandler);
        }
    }
}
