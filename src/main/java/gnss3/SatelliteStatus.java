/*
 * Receives satellite callbacks, keeps the latest satellite list together with the time it arrived,
 * and forwards each event as a coded message to the handlers built by newPresenter.
 * updateListening ties registration with GnssProxy to the listener count: it registers when the
 * first listener appears and unregisters when none remain. countSatellitesAbove and getSatellites
 * use the cached list only while it is recent enough.
 */
package gnss3;

import com.amap.location.support.bean.gnss.AmapSatellite;

import b3.BaseEphemerisManager;
import base.BaseMessageHandler;
import algo.AlgoContext;
import app.proxy.GnssProxy;
import app.core.ServiceRegistry;

import java.util.List;

import y3.SatelliteListener;

public class SatelliteStatus  extends BaseEphemerisManager implements SatelliteListener {

    public List<AmapSatellite> satellites;

    public long lastUpdateMillis = 0;

    @Override
    public BaseMessageHandler createPresenter(Object listener, AlgoContext origin) {
        return newPresenter((SatelliteListener) listener,origin);
    }

    @Override
    public void updateListening() {
        if(this.getListenerCount() > 0 && !isRegistered){
            // isRegistered takes the result of the add call, so a failed registration is tried
            // again on the next update.
            isRegistered = GnssProxy.getInstance().addSatelliteListener(this, ServiceRegistry.getTrace());
        }else if(this.getListenerCount() == 0 && isRegistered){
            isRegistered = false;
            GnssProxy.getInstance().removeSatelliteListener(this);
        }
    }

    public int countSatellitesAbove(int dstCn0, int timeout) {
        // Uses the absolute difference, so a clock that moved backwards also counts as stale. Only
        // Cn0 values strictly above dstCn0 are counted: values 20, 30 and 35 against 30 give 1.
        long timeDiff = Math.abs(ServiceRegistry.getTracker().currentTimeMillis() - this.lastUpdateMillis);
        if (timeDiff > timeout) {
            return 0;
        } else {
            int count = 0;
            // The local copy keeps the loop on one list even if onSatelliteChanged replaces the
            // field in the meantime.
            List<AmapSatellite> satellites = this.satellites;
            if(satellites!=null) {
                for (AmapSatellite satellite : satellites) {
                    if (satellite.getCn0() > dstCn0) {
                        ++count;
                    }
                }
            }
            return count;
        }
    }

    public BaseMessageHandler<SatelliteListener> newPresenter(SatelliteListener l,AlgoContext ctx){
        return new SatelliteEventDispatcher(l, ctx);
    }

    public List<AmapSatellite> getSatellites(){
        long timeDiff = ServiceRegistry.getTracker().currentTimeMillis() - this.lastUpdateMillis;
        if(timeDiff>5000){
            //超过5秒钟的数据就不要了
            return null;
        }
        return this.satellites;
    }

    @Override
    public void onFirstFix(int ttff) {
       this.sendMessage(3,ttff,0,null);
    }

    @Override
    public void onSatelliteChanged(int totalCount, float meanCn0, List<AmapSatellite> satellites) {
        // The list and its time are stored before the message is sent. The mean Cn0 is sent as
        // hundredths truncated to int, so 32.575 becomes 3257.
        this.satellites = satellites;
        this.lastUpdateMillis = ServiceRegistry.getTracker().currentTimeMillis();
        this.sendMessage(4,totalCount,(int) (meanCn0 * 100),satellites);
    }

    @Override
    public void onStarted() {
        this.sendSimpleMessage(1,null);
    }

    @Override
    public void onStopped() {
       this.sendSimpleMessage(2,null);
    }
}
