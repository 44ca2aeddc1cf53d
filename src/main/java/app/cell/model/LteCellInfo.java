/*
 * Current LTE cell, radio type 3, held as public fields: identifiers, pci, arfcn, timing advance,
 * signal, age and main flag. It keeps Object's default toString.
 */
package app.cell.model;

public final class LteCellInfo implements CellInfo {
    public short cellAge;
    public int arfcn;
    public int timingAdvance;
    public int lac;
    public int pci;
    public int mcc;
    public int mnc;
    public byte signal;
    public boolean mainFlag;
    public int cellId;

    @Override
    public final byte getRadioType() {
        return (byte) 3;
    }

    @Override
    public final boolean isMain() {
        return this.mainFlag;
    }
}
