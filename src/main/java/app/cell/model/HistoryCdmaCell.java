/*
 * A previously seen CDMA cell, type 2 among history cells, keeping only sid, nid, bid and age. Its
 * text always reports isMain=false, since no main flag is stored.
 */
package app.cell.model;

import app.util.Md5Util;

public final class HistoryCdmaCell implements HistoryCell {
    public short cellAge;
    public int baseStationId;
    public int networkId;
    public int systemId;

    @Override
    public final byte getType() {
        return (byte) 2;
    }

    @Override
    public final String toString() {
        return Md5Util.appendAndClose(new StringBuilder("HistoryCellCdma{isMain=false, sid=").append(this.systemId)
                .append(", nid=").append(this.networkId).append(", bid=").append(this.baseStationId)
                .append(", cellAge="), this.cellAge, '}');
    }
}
