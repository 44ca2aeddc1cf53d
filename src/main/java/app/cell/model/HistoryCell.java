/*
 * A previously seen cell; type codes match CellInfo radio types (1 GSM through 5 NR).
 */
package app.cell.model;

public interface HistoryCell {
    byte getType();
}
