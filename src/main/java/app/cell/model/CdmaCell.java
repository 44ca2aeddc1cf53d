/*
 * Holds one CDMA cell's identifiers (mcc, sid, nid, bid), coordinates, signal and age as public
 * mutable fields, and renders them as one line of text. Fields left unset keep the defaults
 * declared below, such as mcc 65535. The tail of the text, cellAge and the closing brace, is
 * produced by Md5Util.appendAndClose.
 */
package app.cell.model;

import app.util.Md5Util;

public class CdmaCell {
    public int mcc = 65535;
    public int systemId = 0;
    public int networkId = 0;
    public int baseStationId = 0;
    public int lon = 0;
    public int lat = 0;
    public byte signal = (byte) 99;
    public short cellAge = 0;

    /**
     * Final, so CdmaCellInfo inherits this form unchanged.
     */
    @Override
    public final String toString() {
        int systemId = this.systemId;
        int networkId = this.networkId;
        int baseStationId = this.baseStationId;
        int lon = this.lon;
        int lat = this.lat;
        StringBuilder sb = new StringBuilder("CdmaCell{mcc=");
        sb.append(this.mcc);
        sb.append(", sid=");
        sb.append(systemId);
        sb.append(", nid=");
        sb.append(networkId);
        sb.append(", bid=");
        sb.append(baseStationId);
        sb.append(", lon=");
        sb.append(lon);
        sb.append(", lat=");
        sb.append(lat);
        sb.append(", signal=");
        sb.append((int) this.signal);
        sb.append(", cellAge=");
        return Md5Util.appendAndClose(sb, this.cellAge, '}');
    }
}
