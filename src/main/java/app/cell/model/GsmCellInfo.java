package app.cell.model;

/**
 * Radio type 1; adds ARFCN, BSIC (bitErrorRate) and timing advance beside the inherited cellAge.
 */
public final class GsmCellInfo extends GsmCell implements CellInfo {
    public int timingAdvance;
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
