/*
 * Previously seen NR cell, type 5, with a long cell id, lac and age.
 */
package app.cell.model;

public final class HistoryCellNr implements HistoryCell {
    public long cellId;
    public short cellAge;
    public int lac;

    @Override
    public final byte getType() {
        return (byte) 5;
    }
}
