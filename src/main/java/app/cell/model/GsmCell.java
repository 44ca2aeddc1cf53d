/*
 * Holds one GSM cell's mcc, mnc, lac, cell id, signal and age as public mutable fields with preset
 * defaults, and prints them on one line. The final toString is inherited unchanged by GsmCellInfo,
 * so its extra fields never appear in the text.
 */
package app.cell.model;

import app.util.Md5Util;

public class GsmCell {
    public int mcc = 65535;
    public int mnc = 65535;
    public int lac = 0;
    public int cellId = 0;
    public byte signal = (byte) 99;
    public short cellAge = 0;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GsmCell{mcc=");
        sb.append(this.mcc);
        sb.append(", mnc=");
        sb.append(this.mnc);
        sb.append(", lac=");
        sb.append(this.lac);
        sb.append(", cellId=");
        sb.append(this.cellId);
        sb.append(", signal=");
        sb.append((int) this.signal);
        sb.append(", cellAge=");
        return Md5Util.appendAndClose(sb, this.cellAge, '}');
    }
}
