package location;

import java.util.List;

/** The device details a network-location response echoes back from its request. */
public class LocationRequest {
    public String imsi;
    public String osVersion;
    public String deviceId;
    public String imei;
    public String model;
    public String mac;
    public Entry cellMeta;
    public String networkType;
    public String carrier;
    public String appVersion;
    /** WifiEntry items. */
    public List wifiList;
    public String ipAddress;

    /** A single echoed value (the cell description). */
    public static class Entry {
        public Object value;
    }
}
