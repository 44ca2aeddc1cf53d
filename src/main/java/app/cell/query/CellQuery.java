package app.cell.query;

import java.util.List;

/** Listener for cell changes of the phone-state service. */
public interface CellQuery {
    /** The current cell list changed. */
    void onNrCellsChanged(List cells);

    /** Latest serving-cell values: network type, signal level and cell id. */
    void onLastInfoUpdated(int networkType, int signalLevel, int cellId);

    /** The cell state was cleared, for example on SIM or service loss. */
    void reset();
}
