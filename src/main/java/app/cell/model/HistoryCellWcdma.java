/*
 * Reuses HistoryGsmCell's fields and text form, changing only the type to 4.
 */
package app.cell.model;

public final class HistoryCellWcdma extends HistoryGsmCell {
    @Override
    public final byte getType() {
        return (byte) 4;
    }
}
