package app.cell.model;

/**
 * Radio type 1; adds ARFCN, bit error rate and a second age beside the inherited cellAge.
 */
public final class GsmCellInfo extends GsmCell implements CellInfo {
    public short cellAge2;
    public int arfcn;
    public int bitErrorRate;
    public boolean mainFlag;

    @Override
    public final byte getRadioType() {
        return (byte) 1;
    }

    @Override
    public final boolean isMain() {
        return this.mainFlag;
    }
}
