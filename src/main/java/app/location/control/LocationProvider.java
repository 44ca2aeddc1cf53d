package app.location.control;

/** A pluggable locator that can be switched on and off (location.filter.LocationSource). */
public interface LocationProvider {
    void start();

    void stop();
}
