package app.location.core;

import java.util.ArrayList;

/** Holds the AMap sensor listeners (ISensorListenerDelegate) that collected sensor data goes to. */
public class LocationCollector {
    public final ArrayList listeners = new ArrayList();
}
