package approto;

import app.push.ByteString;

/** The connected access point in the request. */
public final class CellEntry {
    public ByteString mac;
    public String ssid;
    public byte rssi;
    public short age;
    public boolean networkFix;
    public short scanState;
}
