package app.location;

/**
 * Where a LocationController hands its locations on; set with setListener.
 */
public interface LocationSink {
}
