/*
 * Current WCDMA cell, radio type 4, held as public fields like the LTE cell. describeCell writes
 * every field except the main flag, and toString wraps that text in a NewApiCellWcdma block and
 * adds the flag.
 */
package app.cell.model;

import app.util.Md5Util;

public final class WcdmaCellInfo implements CellInfo {
    public short cellAge;
    public int arfcn;
    public int timingAdvance;
    public int lac;
    public int pci;
    public boolean mainFlag;
    public int mcc;
    public byte signal;
    public int mnc;
    public int cellId;

    /**
     * Timing advance comes last, handed with the closing brace to Md5Util.appendAndClose.
     */
    public final String describeCell() {
        StringBuilder sb = new StringBuilder("WcdmaCell{mcc=");
        sb.append(this.mcc);
        sb.append(", mnc=");
        sb.append(this.mnc);
        sb.append(", lac=");
        sb.append(this.lac);
        sb.append(", cellId=");
        sb.append(this.cellId);
        sb.append(", signal=");
        sb.append(this.signal);
        sb.append(", cellAge=");
        sb.append(this.cellAge);
        sb.append(", pci=");
        sb.append(this.pci);
        sb.append(", arfcn=");
        sb.append(this.arfcn);
        sb.append(", timingAdvance=");
        return Md5Util.appendAndClose(sb, this.timingAdvance, '}');
    }

    @Override
    public final byte getRadioType() {
        return (byte) 4;
    }

    @Override
    public final boolean isMain() {
        return this.mainFlag;
    }

    @Override
    public final String toString() {
        // The describeCell text is followed directly by isMain= with no separator, then a final
        // brace.
        StringBuilder sb = new StringBuilder("NewApiCellWcdma{");
        sb.append(describeCell());
        sb.append("isMain=");
        sb.append(this.mainFlag);
        sb.append('}');
        return sb.toString();
    }
}
