/*
 * Location listener that, for kind 0 while running is set, bundles each fix with the
 * SignalWrapper's cached cell list and latest Wi-Fi snapshot into a LocationRequest. The request
 * goes to the CollectionManager that owns the wrapper's gnss state. That manager first adapts its
 * collection interval to the fix, then collects and sends. Any throwable is logged, not rethrown.
 */
package app.location.callback;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

import app.bridge.CollectionManager;
import app.collect.LocationRequest;
import app.signal.LongBitSet;
import app.signal.SignalWrapper;
import callback.LocationCallback;
import logging.Logger2;

/**
 * Location listener; kind 0 feeds a SignalWrapper's fixes, with the cells and the latest Wi-Fi
 * scan, to the CollectionManager it works for.
 */
public final class ScanCallback2 extends LocationCallback {
    public final int kind;
    public final Object owner;
    public volatile boolean running;

    public ScanCallback2(SignalWrapper signalWrapper) {
        this(0, signalWrapper);
    }

    public ScanCallback2(int kind, Object owner) {
        super("collection");
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(AmapLocation location) {
        // running starts false, so fixes are dropped until some caller sets it.
        if (kind != 0 || !running || location == null) {
            return;
        }
        SignalWrapper wrapper = (SignalWrapper) owner;
        if (wrapper.gnssState == null) {
            return;
        }
        try {
            CollectionManager manager = (CollectionManager) wrapper.gnssState.owner;
            LocationRequest request = new LocationRequest();
            request.location = location;
            List cells = wrapper.cellCache.getCellList();
            request.cells = cells;
            request.skipCells = cells == null || cells.isEmpty();
            LongBitSet scan = wrapper.scanner.snapshot();
            ArrayList wifis = (ArrayList) scan.next;
            request.wifis = wifis;
            request.hasWifi = wifis != null && !wifis.isEmpty();
            request.wifiScanTime = scan.bits;
            // Converts the snapshot's wall-clock scan time to elapsed-realtime: a scan 3000 ms
            // before now gives elapsedRealtime minus 3000.
            request.wifiElapsedTime = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - scan.bits);
            manager.updateCollectInterval(location);
            manager.collectAndSend(request);
        } catch (Throwable t) {
            Logger2.error("SignalWrapper", t);
        }
    }
}
