/*
 * LTE history cell, type 3; its text puts HistoryCellLte{} before the GSM form.
 */
package app.cell.model;

public final class HistoryLteCell extends HistoryGsmCell {
    @Override
    public final byte getType() {
        return (byte) 3;
    }

    @Override
    public final String toString() {
        return "HistoryCellLte{}" + super.toString();
    }
}
