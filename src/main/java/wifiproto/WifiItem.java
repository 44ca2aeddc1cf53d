/*
 * A mutable holder for the fields of one BLE beacon, with no behaviour.
 */
package wifiproto;

import app.push.ByteString;

/** One BLE beacon of the request. */
public final class WifiItem {
    public ByteString mac;
    public String uuid;
    public int major;
    public int minor;
    /**
     * rssi is a byte, so values must fit in -128..127.
     */
    public byte rssi;
    public int age;
    public String name;
    public int txPower;
    public int connectable;
    public int advertiseFlags;
    public int manufacturerId;
}
