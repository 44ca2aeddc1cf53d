/*
 * Current NR cell, radio type 5, with the same public fields as the LTE cell, except that the cell
 * id is a long. It keeps Object's default toString.
 */
package app.cell.model;

public final class NrCellInfo implements CellInfo {
    public short cellAge;
    public int arfcn;
    public int timingAdvance;
    public int lac;
    public int pci;
    public boolean mainFlag;
    public int mcc;
    public byte signal;
    public int mnc;
    public long cellId;

    @Override
    public final byte getRadioType() {
        return (byte) 5;
    }

    @Override
    public final boolean isMain() {
        return this.mainFlag;
    }
}
