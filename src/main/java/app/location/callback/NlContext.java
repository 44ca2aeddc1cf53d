package app.location.callback;

import java.util.ArrayList;
import java.util.List;

import app.cell.CellService;
import app.context.AppContext;
import app.sdk.ScanResultHolder;
import request.RequestInput;

/**
 * Scan state of one network-location request: whether a cell or Wi-Fi scan is running, when the
 * last Wi-Fi scan ended, the request input the scans fill, and the listener told when a scan is
 * done. ScanTimeoutTask ends scans that take too long.
 */
public final class NlContext {
    public volatile boolean cellScanning;
    public volatile boolean wifiScanning;
    public long lastScanTime;
    public ResetStateManager state;
    public RequestInput requestInput;
    public ScanResultHolder wifiHolder;
    public Listener listener;

    /** Told when the cells are in, and when a Wi-Fi scan ends (timedOut true when it timed out). */
    public interface Listener {
        void onCells(List cells);

        void onScanFinished(boolean timedOut);
    }

    /** Asks the phone for fresh cells; they reach the cell listeners when the system answers. */
    public void refreshLocation() {
        ((CellService) AppContext.services.getBuffer()).refresh();
    }

    /** Hands the current cells to the listener. */
    public void reportCells() {
        if (listener != null) {
            listener.onCells(((CellService) AppContext.services.getBuffer()).getCells());
        }
    }

    /** Starts a new scan history for the request. */
    public void resetScanHistory() {
        if (requestInput != null) {
            requestInput.history = new ArrayList<>();
        }
    }

    public void notifyScan(boolean timedOut) {
        if (listener != null) {
            listener.onScanFinished(timedOut);
        }
    }
}
