package scan;

/** A beacon found by a scan: iBeacon uuid, major and minor, and the advertisement details. */
public class WifiScan extends ScanRecord {
    public String uuid;
    public int major;
    public int minor;
    public String name;
    public int txPower;
    public boolean connectable;
    public int advertiseFlags;
    public int manufacturerId;
}
