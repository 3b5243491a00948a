/*
 * Collects game rotation vector samples in short bursts on a dedicated algorithm thread, so a
 * consumer can drain the readings gathered since its last call. startSensor creates the thread,
 * and only the thread's context callback sets the handler and the running flag; until then
 * startListening and stopSensor do nothing. Each startListening call registers the listener if it
 * is not yet listening and pushes an automatic stop two seconds ahead. Samples go into a buffer
 * capped at 100 entries, which drainSamples hands out and clears; release stops listening and
 * quits the thread.
 */
package app.gnss.model;

import android.hardware.Sensor;

import app.callerex.GnssRemoteConfig;
import app.core.ServiceRegistry;
import app.sensor2.SensorListenerAdapter;

import report.ErrorReporter;
import algo.AlgoContext;
import looper.AlgoThread;
import looper.LooperCallback;
import looper.MainHandler;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RotationVectorTracker {

    public boolean running = false;
    public boolean listening = false;

    /**
     * Once the buffer is full, new samples are dropped until drainSamples empties it.
     */
    public final int maxSamples = 100;
    public int windowMicros = 200000;
    public List<TimestampedSamples> samples = new ArrayList<>();
    /**
     * The listener appends under the read lock and drainSamples copies and clears under the write
     * lock, so a drain never interleaves with an append; appends do not exclude one another.
     */
    public ReentrantReadWriteLock samplesLock = new ReentrantReadWriteLock();
    public SensorListenerAdapter sensorListener;
    public AlgoThread sensorRequest;
    public MainHandler handler;
    public Runnable stopTask;

    public RotationVectorTracker() {

        sensorListener = new SensorListenerAdapter() {

            @Override
            public void onAccuracyChanged(int i, int i1) {

            }

            @Override
            public void onDataChanged(int i, int i1, long timestamp, float[] floats) {
                if (i != Sensor.TYPE_GAME_ROTATION_VECTOR) {
                    return;
                }
                // HeadingTracker reads four components with the scalar at index 3, so shorter
                // arrays are skipped.
                if (floats.length < 4) {
                    return;
                }
                samplesLock.readLock().lock();
                try {
                    TimestampedSamples sample = new TimestampedSamples(timestamp, floats);
                    if (samples.size() < maxSamples) {
                        samples.add(sample);
                    }
                } finally {
                    samplesLock.readLock().unlock();
                }
            }
        };

        stopTask = new Runnable() {
            @Override
            public void run() {
                stopSensor();
            }
        };
    }

    public void startSensor() {
        if (GnssRemoteConfig.algoMode != 1) {
            return;
        }
        if (ServiceRegistry.getInstance().getEngine().getSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) == null) {
            ErrorReporter.report(100225, "no grv".getBytes());
            return;
        }
        Logger2.info("gnssalgo", "模型加载类型:" + GnssRemoteConfig.algoMode);
        // A new thread is created when none exists or when its context has not yet supplied a
        // handler.
        if (sensorRequest == null || handler == null) {
            sensorRequest = ServiceRegistry.getFactory().createAlgoThread("GameRotationVectorSensor", 10, new LooperCallback() {
                @Override
                public void onContext(AlgoContext algoContext) {
                    handler = ServiceRegistry.getFactory().createHandler(algoContext, null);
                    running = true;
                }
            });
            sensorRequest.start();
        }

    }

    public void startListening() {
        if (!running) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Registration and clearing the buffer happen only when a new burst starts;
                // repeated calls just extend the current burst.
                if (!listening) {
                    ServiceRegistry.getInstance().getEngine().registerSensor(sensorListener, Sensor.TYPE_GAME_ROTATION_VECTOR, windowMicros, 0, handler);
                    samples.clear();
                    Logger2.info("gnssalgo", "GameRotationVector start");
                }
                // Replacing the pending stop task with one two seconds ahead keeps the sensor on
                // while calls keep arriving, and turns it off two seconds after the last call.
                handler.removeCallbacks(stopTask);
                handler.postDelayed(stopTask, 2000L);

                listening = true;
            }
        });
    }

    public void stopSensor() {
        if (!running) {
            return;
        }
        // Posting to the handler keeps the stop in order after any start work already queued.
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (listening) {
                    ServiceRegistry.getInstance().getEngine().unregisterSensor(sensorListener);
                    Logger2.info("gnssalgo", "GameRotationVector stop");
                }
                listening = false;
            }
        });
    }

    public List<TimestampedSamples> drainSamples() {
        List<TimestampedSamples> result = new ArrayList<>();
        // Returns an empty list until the thread context has set running.
        if (running) {
            samplesLock.writeLock().lock();
            try {
                result.addAll(samples);
                samples.clear();
            } finally {
                samplesLock.writeLock().unlock();
            }
        }
        return result;
    }

    public void release() {
        try {
            // Unregisters directly on the calling thread rather than through the handler, then
            // detaches the handler and quits the thread.
            if (sensorRequest != null && handler != null) {
                handler.removeCallbacks(stopTask);
                if (listening) {
                    ServiceRegistry.getInstance().getEngine().unregisterSensor(sensorListener);
                    listening = false;
                }
                handler.setListener(null);
                sensorRequest.quit();
            }
        } catch (Exception ex) {
            Logger2.logError("gnssalgo", ex);
        }
    }
}
