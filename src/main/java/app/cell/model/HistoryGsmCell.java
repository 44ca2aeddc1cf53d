/*
 * Previously seen GSM cell, type 1, with lac, cell id and age; the LTE and WCDMA history cells
 * extend it and override the type.
 */
package app.cell.model;

import app.util.Md5Util;

public class HistoryGsmCell implements HistoryCell {
    public int lac = 0;
    public int cellId = 0;
    public short cellAge = 0;

    public final int getCellAge() {
        // Masking reads the short as unsigned, so a stored -1 yields 65535.
        return this.cellAge & 0xffff;
    }

    @Override
    public byte getType() {
        return (byte) 1;
    }

    @Override
    public String toString() {
        return Md5Util.appendAndClose(new StringBuilder("HistoryCellGsm{isMain=false, lac=").append(this.lac)
                .append(", cellId=").append(this.cellId).append(", cellAge="), this.cellAge, '}');
    }
}
