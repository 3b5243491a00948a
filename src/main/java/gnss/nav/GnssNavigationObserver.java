/*
 * Fans GNSS navigation callbacks out to registered listeners. It subscribes itself to GnssProxy
 * only while at least one listener exists, turns each callback into a message (1 for navigation
 * data, 2 for status), and leaves the base manager to hand those to per-listener delegates that
 * createDelegate builds as NavigationListenerProxy.
 */
package gnss.nav;

import com.amap.location.support.bean.gnss.AmapGnssNavigation;

import app.core.ServiceRegistry;
import algo.AlgoContext;
import app.proxy.GnssProxy;

public class GnssNavigationObserver extends messaging.BaseEphemerisManager implements callback.GnssNavigationListener {

	public messaging.BaseMessageHandler<callback.GnssNavigationListener> newDelegate(callback.GnssNavigationListener listener, AlgoContext context) {
		return new NavigationListenerProxy(listener, context);
	}

	@Override
	public void updateRegistration() {
		if (getListenerCount() > 0 && !registered) {
			// registered takes the add result, so a failed add leaves it false and the next call
			// tries again.
			registered = GnssProxy.getInstance().addNavigationListener(this, ServiceRegistry.getTrace());
		} else if (getListenerCount() == 0 && registered) {
			registered = false;
			GnssProxy.getInstance().removeNavigationListener(this);
		}
	}

	@Override
	public messaging.BaseMessageHandler createDelegate(Object entryKey, AlgoContext entryValue) {
		return newDelegate((callback.GnssNavigationListener) entryKey, entryValue);
	}

	@Override
	public void onStatusChanged(int status) {
		sendIntMessage(2, status);
	}

	@Override
	public void onGnssNavigation(AmapGnssNavigation amapGnssNavigation) {
		sendObjectMessage(1, amapGnssNavigation);
	}
}
