package callback;

import android.os.Handler;
import android.os.Message;

import store.LocationStore;
import store.StoreEntry;

/**
 * Looper callback of the collection store (kind 5): message 1 carries a record to store, message 4
 * starts the store by writing whatever was queued before it started.
 */
public final class StoreCallback implements Handler.Callback {
    public final int kind;
    public final LocationStore store;

    public StoreCallback(int kind, LocationStore store) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                store.handleIncomingData((StoreEntry) msg.obj);
                return true;
            case 4:
                if (store.business != null) {
                    store.business.run();
                }
                return true;
            default:
                return false;
        }
    }
}
