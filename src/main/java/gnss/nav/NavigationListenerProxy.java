package gnss.nav;

import com.amap.location.support.bean.gnss.AmapGnssNavigation;

import looper.AlgoContext;

public class NavigationListenerProxy extends messaging.BaseMessageHandler<callback.GnssNavigationListener> {

	@Override
	public void dispatch(int what, int arg1, int arg2, Object obj) {
		// what 1 carries a navigation object in obj, what 2 carries a status in arg1; any other
		// code is dropped.
		if (what == 1) {
			getListener().onGnssNavigation((AmapGnssNavigation) obj);
		} else if (what == 2) {
			getListener().onStatusChanged(arg1);
		}
	}

	public NavigationListenerProxy(callback.GnssNavigationListener listener, AlgoContext context) {
		super(listener, context);
	}
}
