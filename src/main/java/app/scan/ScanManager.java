/*
 * Exposes the gesture provider's service under scan and listener names: every method forwards to
 * the shared GestureProvider.instance and returns its answer unchanged. The class keeps no state
 * of its own, so all instances see the same provider state. A listener added through
 * registerListener, schedule or insert can be removed through unregisterListener or removeEvent,
 * since both pairs reach the same provider calls.
 */
package app.scan;

import java.util.List;

import app.gesture.GestureEvent;
import app.gesture.GestureService;
import app.provider.GestureProvider;
import collection.CollectionCallback;
import wifi.AccessPoint;

/**
 * Wi-Fi service of the registry (ServiceHolder): answers from GestureProvider and adds the scan
 * and listener calls under their plain names.
 */
public class ScanManager implements GestureService {
    /**
     * Returns the provider's isValid answer and makes no other call, so it gives the same result
     * as isValid below.
     */
    public boolean startScan() {
        return GestureProvider.instance.isValid();
    }

    public boolean registerListener(GestureEvent listener, CollectionCallback callback) {
        return GestureProvider.instance.insert(listener, callback);
    }

    /** Same as registerListener. */
    public boolean schedule(GestureEvent listener, CollectionCallback callback) {
        return registerListener(listener, callback);
    }

    /**
     * Same provider call as removeEvent, so a listener is gone whichever of the two is used.
     */
    public boolean unregisterListener(GestureEvent listener) {
        return GestureProvider.instance.removeEvent(listener);
    }

    @Override
    public boolean isEmpty() {
        return GestureProvider.instance.isEmpty();
    }

    @Override
    public int getCount() {
        return GestureProvider.instance.getCount();
    }

    @Override
    public boolean isClosed() {
        return GestureProvider.instance.isClosed();
    }

    @Override
    public AccessPoint getRecord() {
        return GestureProvider.instance.getRecord();
    }

    @Override
    public boolean removeEvent(GestureEvent event) {
        return GestureProvider.instance.removeEvent(event);
    }

    @Override
    public List getItems() {
        return GestureProvider.instance.getItems();
    }

    @Override
    public boolean isValid() {
        return GestureProvider.instance.isValid();
    }

    @Override
    public boolean insert(GestureEvent event, CollectionCallback callback) {
        return GestureProvider.instance.insert(event, callback);
    }
}
