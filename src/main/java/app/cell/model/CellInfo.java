/*
 * Common view of a current cell: a main-cell flag and a radio type byte.
 */
package app.cell.model;

public interface CellInfo {
    boolean isMain();

    byte getRadioType();
}
