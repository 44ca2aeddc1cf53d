/*
 * Forwards every GestureService call to one SystemWifiScanner that create() builds on first use
 * and LazyDelegate caches. Each method casts the cached object to GestureService, so that scanner
 * type must implement the interface, or the first call fails with ClassCastException.
 */
package app.provider;

import java.util.List;

import app.context.AppContext;
import app.gesture.GestureEvent;
import app.gesture.GestureService;
import collection.CollectionCallback;
import wifi.AccessPoint;
import app.device.EventReceiver;
import app.location.scan.SystemWifiScanner;

/**
 * Lazily resolves the scanner implementation
 * (SystemWifiScanner in app.location.scan) and delegates all calls to it.
 */
public final class GestureProvider extends LazyDelegate implements GestureService {

    public static final GestureProvider instance = new GestureProvider();

    @Override
    public boolean isEmpty() {
        return ((GestureService) getOrCreate()).isEmpty();
    }

    @Override
    public int getCount() {
        return ((GestureService) getOrCreate()).getCount();
    }

    @Override
    public boolean isClosed() {
        return ((GestureService) getOrCreate()).isClosed();
    }

    @Override
    public AccessPoint getRecord() {
        return ((GestureService) getOrCreate()).getRecord();
    }

    @Override
    public boolean removeEvent(GestureEvent event) {
        return ((GestureService) getOrCreate()).removeEvent(event);
    }

    @Override
    public List getItems() {
        return ((GestureService) getOrCreate()).getItems();
    }

    @Override
    public boolean isValid() {
        return ((GestureService) getOrCreate()).isValid();
    }

    @Override
    public boolean insert(GestureEvent event, CollectionCallback callback) {
        return ((GestureService) getOrCreate()).insert(event, callback);
    }

    /**
     * Runs under LazyDelegate's lock and only until a result is cached. If it throws, nothing is
     * stored and a later call tries again.
     */
    @Override
    public final Object create() {
        // Null check on the shared app state.
        AppContext.guard.getClass();

        SystemWifiScanner scanner = new SystemWifiScanner();
        // The receiver keeps a reference back to the scanner, so both are linked before the
        // scanner is returned and becomes reachable through this provider.
        scanner.receiver = new EventReceiver(7, scanner);
        return scanner;
    }
}
