package app.location.core;

/**
 * One location request in the request queue: the dispatcher that receives its fixes and the
 * options copied from the client's AMapLocationClientOption.
 */
public final class LocationListenerEntry {
    public int type;
    public LocationDispatcher listener;
    public float distanceFilter;
    /** 1 for HTTPS, 0 otherwise. */
    public int protocol;
    public long interval;
    /** 2 for English, 1 otherwise. */
    public int language;
    public boolean sensorEnable;
    public boolean needAddress;
    public long httpTimeout;
}
