package wifi;

/**
 * One Wi-Fi access point from a scan or from the current connection.
 */
public class AccessPoint implements Cloneable {
    /** Id of the scan this entry came from. */
    public long id;
    /** BSSID as a 48-bit number. */
    public long mac;
    /** BSSID text, the identity used to merge duplicate scan entries. */
    public String key;
    public String ssid;
    public int rssi;
    public int frequency;
    /** elapsedRealtime of the sighting, in milliseconds. */
    public long timestamp;

    /** "aa:bb:cc:dd:ee:ff" to its 48-bit value; 0 when the text is not a MAC address. */
    public static long parseMac(String bssid) {
        if (bssid == null) {
            return 0L;
        }
        String hex = bssid.replace(":", "").replace("-", "");
        if (hex.length() != 12) {
            return 0L;
        }
        try {
            return Long.parseLong(hex, 16);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public AccessPoint clone() {
        try {
            return (AccessPoint) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Signal age as the age estimator sets it (ms). */
    public long age;
    /** True when the entry comes from a fresh scan, false for a cached or connection entry. */
    public boolean realtime;

    /** The 48-bit BSSID as "aa:bb:cc:dd:ee:ff". */
    public static String formatMac(long mac) {
        return ids.IdStrings.toIdString(mac);
    }
}
