/*
 * Base type that joins the LocationListener callbacks with LocationSink, so anonymous
 * implementations can be written.
 */
package app.location;

import app.listener.LocationListener;

public abstract class AbstractLocationListener extends LocationListener implements LocationSink {}
