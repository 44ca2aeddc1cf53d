package app.gesture;

import java.util.List;

import collection.CollectionCallback;
import wifi.AccessPoint;

/** The Wi-Fi service (names as the obfuscated interface has them). */
public interface GestureService {
    /** Scanning is always available (even with Wi-Fi off). */
    boolean isEmpty();

    /** Wi-Fi standard of the connection (WifiInfo.WIFI_STANDARD_*). */
    int getCount();

    /** Wi-Fi is enabled. */
    boolean isClosed();

    /** The connected access point, or null. */
    AccessPoint getRecord();

    /** Stops delivering scan results to the listener. */
    boolean removeEvent(GestureEvent event);

    /** Latest scan results. */
    List getItems();

    /** Starts a Wi-Fi scan. */
    boolean isValid();

    /** Delivers scan results to the listener. */
    boolean insert(GestureEvent event, CollectionCallback callback);
}
