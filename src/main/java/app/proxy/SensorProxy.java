/*
 * Forwards sensor listener registration and removal, rotation-angle queries and sensor lookups to
 * the sensor manager. The manager is taken from ServiceRegistry on first use and cached by
 * LazyProvider.
 */
package app.proxy;

import algo.MainHandler;
import app.core.ServiceRegistry;
import com.amap.location.support.bean.sensor.AmapSensor;
import app.sensor2.SensorListenerAdapter;
import app.sensor2.SensorManagerApi;

/**
 * Sensor manager proxy — forwards calls to the sensor manager
 * obtained from the service container.
 */
public class SensorProxy extends LazyProvider<SensorManagerApi> implements SensorManagerApi {

    /**
     * Eager singleton; the registry is not consulted until a method is called.
     */
    public static final SensorProxy INSTANCE = new SensorProxy();

    public static SensorProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public SensorManagerApi createDelegate() {
        return resolveDelegate();
    }

    public SensorManagerApi resolveDelegate() {
        return ServiceRegistry.getComponents().getSensor();
    }

    @Override
    public void unregisterListener(SensorListenerAdapter listener) {
        getDelegate().unregisterListener(listener);
    }

    @Override
    public void removeListener(SensorListenerAdapter listener, int samplingPeriodUs) {
        getDelegate().removeListener(listener, samplingPeriodUs);
    }

    @Override
    public boolean startListening(SensorListenerAdapter listener, int type, int samplingPeriodUs, int maxReportLatencyUs, MainHandler handler) {
        // All five arguments, including the handler, reach the manager unchanged; the proxy does
        // no range checks on the periods or latency.
        return getDelegate().startListening(listener, type, samplingPeriodUs, maxReportLatencyUs, handler);
    }

    @Override
    public float getRotationAngle(float[] rotationMatrix, float[] defaultAngle) {
        // defaultAngle is forwarded as given; the proxy computes nothing itself.
        return getDelegate().getRotationAngle(rotationMatrix, defaultAngle);
    }

    @Override
    public AmapSensor getSensor(int type) {
        return getDelegate().getSensor(type);
    }
}
