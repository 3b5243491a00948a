/*
 * Turns integer-coded messages back into calls on a satellite status listener. Codes 1 to 4 mean
 * started, stopped, first fix and satellite change; any other code is ignored.
 */
package gnss3;

import com.amap.location.support.bean.gnss.AmapSatellite;

import base.BaseMessageHandler;
import algo.AlgoContext;

import java.util.List;

import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;

/**
 * 将卫星状态事件分发给监听者
 */
public class SatelliteEventDispatcher extends BaseMessageHandler<AmapSatelliteStatusListener> {

    public SatelliteEventDispatcher(AmapSatelliteStatusListener l,AlgoContext ctx){
        super(l,ctx);
    }

    @Override
    public void dispatch(int what, int arg0, int arg1, Object obj) {
        if(what==1){
            getListener().onStarted();
        }else if(what==2){
            getListener().onStopped();
        }else if(what==3){
            getListener().onFirstFix(arg0);
        }else if(what==4){
            if(obj!=null){
                // arg1 carries the mean Cn0 times 100, so 3257 becomes 32.57. A change that
                // arrives with a null list is dropped.
                getListener().onSatelliteChanged(arg0,arg1/100f,(List<AmapSatellite>) obj);
            }
        }
    }
}
