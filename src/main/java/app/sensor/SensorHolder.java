package app.sensor;

import app.location.core.LocationCollector;

/** The sensor side of a location collector: gyroscope data goes to collector's listeners. */
public class SensorHolder {
    public LocationCollector collector;
}
