package approto;

import app.push.ByteString;

/** One scanned access point in the request. */
public final class CellItem {
    public ByteString mac;
    public String ssid;
    public byte rssi;
    public short age;
    public short frequency;
}
