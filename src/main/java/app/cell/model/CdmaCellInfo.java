/*
 * Tags a CdmaCell with radio type 2 and a main flag; the inherited final toString omits that flag.
 */
package app.cell.model;

public final class CdmaCellInfo extends CdmaCell implements CellInfo {
    public boolean mainFlag;

    @Override
    public final byte getRadioType() {
        return (byte) 2;
    }

    @Override
    public final boolean isMain() {
        return this.mainFlag;
    }
}
