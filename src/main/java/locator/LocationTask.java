package locator;

/**
 * Base of the location services that a fusion controller runs.
 */
public abstract class LocationTask {
}
