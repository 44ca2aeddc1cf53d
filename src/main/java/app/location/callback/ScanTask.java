/*
 * Wi-Fi scan listener that replaces a WifiScanner's results with each updated, non-null list and
 * stamps the wall-clock time, all under the scanner's lock so readers see a consistent pair.
 */
package app.location.callback;

import java.util.List;

import app.gesture.GestureEvent;
import app.signal.WifiScanner;

/** Wi-Fi scan result listener; kind 1 stores the results in a WifiScanner. */
public final class ScanTask implements GestureEvent {
    public final int kind;
    public final Object owner;

    public ScanTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onGestureDetected(boolean updated, List accessPoints) {
        // Scans reported as not updated keep the previous results.
        if (!updated || accessPoints == null) {
            return;
        }
        WifiScanner scanner = (WifiScanner) owner;
        synchronized (scanner.lock) {
            scanner.results.clear();
            scanner.results.addAll(accessPoints);
            scanner.lastScanTime = System.currentTimeMillis();
        }
    }
}
