/*
 * Passes the listener the receiver's updated flag together with the scanner's items as read when
 * the task runs, not when it was created.
 */
package app.task;

import app.device.EventReceiver;
import app.location.scan.SystemWifiScanner;

/** Kind 2: hands fresh Wi-Fi scan results from EventReceiver kind 7 to its scanner's listener. */
public final class ReceiverTask implements Runnable {
    public final EventReceiver receiver;
    public final boolean updated;
    public final int kind;

    public ReceiverTask(EventReceiver receiver, boolean updated, int kind) {
        this.receiver = receiver;
        this.updated = updated;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be a SystemWifiScanner or this cast throws; kind is not read here.
        SystemWifiScanner scanner = (SystemWifiScanner) receiver.target;
        // With no listener registered, the results are dropped.
        if (scanner.callback != null) {
            scanner.callback.onGestureDetected(updated, scanner.getItems());
        }
    }
}
