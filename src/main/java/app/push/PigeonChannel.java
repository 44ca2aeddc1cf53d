package app.push;

import app.upload.ScanBatch;
import app.webview.ScanSessionState;

/**
 * Merged class. Collection-store role (SdkManager kind 3): the looper callback (callback), the
 * database helper (helper), the record store (store) and its task (task). Stored records are read
 * back through the helper, which is the store's ScanSessionState.PendingSource.
 */
public class PigeonChannel {
    public Object callback;
    public Object helper;
    public Object store;
    public Object task;

    /** Up to maxBytes of stored records for the network type; remove drops them from the store. */
    public ScanBatch readBatch(long maxBytes, int network, boolean remove) {
        return helper instanceof ScanSessionState.PendingSource ? ((ScanSessionState.PendingSource) helper).readBatch(maxBytes, network, remove) : null;
    }

    public long pendingSize(int network) {
        return helper instanceof ScanSessionState.PendingSource ? ((ScanSessionState.PendingSource) helper).pendingSize(network) : 0L;
    }
}
