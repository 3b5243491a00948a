/*
 * Static registry through which components reach shared services such as the engine, tracker,
 * positioner, location source, motion recognizer and bridge. Most setters ignore a null argument,
 * so a service once set can be replaced but not cleared that way; setExtra and setTrace accept
 * null. getEngine installs an empty listener on first use when none is set. installLogger,
 * registerCallback and configureKeys keep nothing here and hand their arguments to Logger2,
 * ErrorReporter and FileUtils2.
 */
package app.core;

import activity.MotionRecognizer;
import algo.AlgoContext;
import algo.AlgoSession;
import app.fileloader.EmptyFileLoaderListener;
import app.fileloader.IodLocationFilter;
import app.storage.DatabaseFactory;
import app.util.FileUtils2;
import bridge.ServiceBridge;
import event.EventSink;
import logging.LogPrinter;
import logging.Logger2;
import position.LocationSource;
import position.Positioner;
import report.ErrorReporter;
import report.ReportCallback;
import sensor.SensorAdapter;
import track.Tracker;

public class ServiceRegistry {
    public static volatile IodLocationFilter engine;
    public static volatile Tracker tracker;
    public static volatile DatabaseFactory clock;
    public static volatile AlgoSession session;
    public static volatile EventSink eventSink;
    public static volatile MotionRecognizer motionDetector;
    public static volatile ServiceBridge bridge;
    public static volatile Positioner positioner;
    public static volatile LocationSource locationSource;
    /**
     * Unlike the other fields this is not volatile; the motion detectors read it to decide whether
     * to log each verdict.
     */
    public static boolean debugEnabled;
    public static volatile Object extra;
    public static volatile AlgoContext trace;
    public static volatile boolean ready;

    public static Object getExtra() { return extra; }
    public static DatabaseFactory getClock() { return clock; }
    public static AlgoSession getSession() { return session; }
    public static EventSink getEventSink() { return eventSink; }
    /**
     * Has no backing field and returns null on every call.
     */
    public static SensorAdapter getSensorAdapter() { return null; }
    public static ServiceBridge getBridge() { return bridge; }
    /**
     * When no engine is set, creates and stores an EmptyFileLoaderListener, so later calls return
     * that same object until setEngine replaces it.
     */
    public static IodLocationFilter getEngine() {
        if (null == engine) engine = new EmptyFileLoaderListener();
        return engine;
    }
    public static MotionRecognizer getMotionDetector() { return motionDetector; }
    public static Tracker getTracker() { return tracker; }
    public static Positioner getPositioner() { return positioner; }
    public static LocationSource getLocationSource() { return locationSource; }
    public static AlgoContext getTrace() { return trace; }


    public static void setExtra(Object extra) { ServiceRegistry.extra = extra; }


    /**
     * A null argument is ignored and the previous instance stays; the setters below follow the
     * same rule except setTrace.
     */
    public static void setClock(DatabaseFactory clock) { if(null != clock) ServiceRegistry.clock = clock; }
    public static void setSession(AlgoSession session) { if(null != session) ServiceRegistry.session = session; }
    public static void setEventSink(EventSink eventSink) { if(null != eventSink) ServiceRegistry.eventSink = eventSink; }
    /**
     * Goes straight to Logger2; no logger reference is held in this class.
     */
    public static void installLogger(LogPrinter logger) { Logger2.setPrinter(logger); }
    public static void setEngine(IodLocationFilter engine) { if(null != engine) ServiceRegistry.engine = engine; }
    public static void setMotionDetector(MotionRecognizer motionDetector) { if(null != motionDetector) ServiceRegistry.motionDetector = motionDetector; }
    public static void setTracker(Tracker tracker) { if(null != tracker) ServiceRegistry.tracker = tracker; }
    public static void setBridge(ServiceBridge bridge) { if(null != bridge) ServiceRegistry.bridge = bridge; }
    public static void setPositioner(Positioner positioner) { if(null != positioner) ServiceRegistry.positioner = positioner; }
    public static void setLocationSource(LocationSource locationSource) { if(null != locationSource) ServiceRegistry.locationSource = locationSource; }
    public static void registerCallback(ReportCallback callback) { ErrorReporter.setCallback(callback); }
    /**
     * Accepts null, so this is the one setter here that can clear its field.
     */
    public static void setTrace(AlgoContext trace) { ServiceRegistry.trace = trace; }
    /**
     * key becomes the storage directory and value the base directory; nothing is stored in this
     * class.
     */
    public static void configureKeys(String key, String value) { FileUtils2.setStorageDir(key); FileUtils2.setBaseDir(value); }
}
