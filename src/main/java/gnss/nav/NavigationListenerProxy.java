/*
 * Wraps one navigation listener and turns queued messages back into its callbacks.
 */
package gnss.nav;

import com.amap.location.support.bean.gnss.AmapGnssNavigation;

import algo.AlgoContext;
import base.BaseMessageHandler;
import com.amap.location.support.signal.gnss.AmapGnssNavigationListener;

public class NavigationListenerProxy extends BaseMessageHandler<AmapGnssNavigationListener> {

	@Override
	public void dispatch(int what, int arg1, int arg2, Object obj) {
		// Code 1 carries the navigation object in obj, code 2 the status in arg1; any other code
		// is ignored.
		if (what == 1) {
			getListener().onGnssNavigationMessageReceived((AmapGnssNavigation) obj);
		} else if (what == 2) {
			getListener().onStatusChanged(arg1);
		}
	}

	public NavigationListenerProxy(AmapGnssNavigationListener listener, AlgoContext context) {
		super(listener, context);
	}
}
