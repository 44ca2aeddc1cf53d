/*
 * Adapts satellite status callbacks to one of three owners picked by kind. For a SignalWrapper, it
 * removes or queues the wifi scanner's handler message 2 according to the satellite count, and
 * stores filtered satellites, DOP and count in the collection cache. For a GpsLocationProvider, it
 * fans the list out to the registered delegates. For any other owner, it hands the list and the
 * current times to RtkAlgoManager.
 */
package app.signal;

import app.gnss.SensorEvent;
import app.collect.GnssData;
import app.bridge.CollectionManager;
import app.core2.DeviceIdProvider;
import app.gnss2.GpsLocationProvider;
import app.location.core.ScanHandler;
import app.location.core.SatelliteInfo;
import app.push.ByteString;
import gnss.RtkAlgoManager;
import app.context.AppContext;
import com.amap.location.type.gnss.Satellite;
import android.os.SystemClock;
import com.amap.api.location.IGnssSatelliteListenerDelegate;
import com.amap.api.location.a;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SatelliteCallback implements SensorEvent {

    // 0: SignalWrapper, 1: GpsLocationProvider, otherwise RtkAlgoManager
    public final int kind;
    /**
     * Cast to the type matching kind in onSatelliteChanged, so an owner of the wrong type for its
     * kind throws ClassCastException there.
     */
    public final Object owner;

    public SatelliteCallback(final int i, final Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onFirstFix(final int n) {
        if (kind != 0) {
        }
    }

    @Override
    public final void onSatelliteChanged(final int n, final float n2, final List list) {
        switch (kind) {
            case 0: {
                final SignalWrapper signalWrapper = (SignalWrapper) this.owner;
                WifiScanner scanManager = signalWrapper.scanner;
                boolean registered;
                // A count below four sets the flag. Handler work happens only when the flag
                // changes, so repeated counts on the same side of four do nothing to the scanner.
                if (n < 4) {
                    registered = true;
                } else {
                    registered = false;
                }
                if (signalWrapper.registered != registered) {
                    signalWrapper.registered = registered;
                    // Turning true drops any queued message 2; turning false queues message 2
                    // unless one is already pending. Both branches take the scanner's read lock,
                    // which the write lock in SignalWrapper.initialize excludes.
                    if (registered) {
                        scanManager.rwLock.readLock().lock();
                        try {
                            scanManager.handler.removeMessages(2);
                        } finally {
                            scanManager.rwLock.readLock().unlock();
                        }
                    } else {
                        final ByteString handlerWrapper = scanManager.handler;
                        scanManager.rwLock.readLock().lock();
                        try {
                            if (!((ScanHandler) handlerWrapper.handler).hasMessages(2)) {
                                handlerWrapper.dispatch(2);
                            }
                        } finally {
                            scanManager.rwLock.readLock().unlock();
                        }
                    }
                }
                final DeviceIdProvider gnssState = ((SignalWrapper) this.owner).gnssState;
                if (gnssState != null) {
                    final GnssData cache = ((CollectionManager) gnssState.owner).cache;
                    if (cache != null) {
                        AppContext.clock.getClass();
                        SystemClock.elapsedRealtime();
                        // The satellite list is rebuilt from scratch on each call, keeping only
                        // satellites whose svid is 2 through 32.
                        cache.satellites.clear();
                        final Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            final Satellite satellite = (Satellite) iterator.next();
                            final int prn = satellite.getSvid();
                            if (prn > 1 && prn <= 32) {
                                cache.satellites.add(satellite);
                            }
                        }
                        // DOP is stored in hundredths, rounded, so 1.237 becomes 124. The count is
                        // capped at 127 so it fits a byte, so 130 is stored as 127.
                        cache.dop = (short) Math.round(n2 * 100.0f);
                        byte count;
                        if (n <= 127) {
                            count = (byte) n;
                        } else {
                            count = 127;
                        }
                        cache.count = count;
                    }
                }
                return;
            }
            case 1: {
                final SatelliteInfo helper = ((GpsLocationProvider) this.owner).satelliteInfo;
                if (helper != null) {
                    // Delegates are fed from this copy, not from list itself, and each delegate
                    // gets its own newly wrapped list.
                    final ArrayList copy = new ArrayList<>(list);
                    // The count is recorded before any delegate is notified. Null delegates are
                    // skipped, and nothing happens at all when satelliteInfo is null.
                    helper.count = n;
                    final ArrayList delegates = helper.satellites;
                    if (!delegates.isEmpty()) {
                        final int size = delegates.size();
                        int i = 0;
                        while (i < size) {
                            final Object item = delegates.get(i);
                            i++;
                            final IGnssSatelliteListenerDelegate delegate = (IGnssSatelliteListenerDelegate) item;
                            if (delegate != null) {
                                final ArrayList<a> converted = new ArrayList<>();
                                final int copySize = copy.size();
                                int j = 0;
                                while (j < copySize) {
                                    final Object element = copy.get(j);
                                    j++;
                                    final Satellite satellite = (Satellite) element;
                                    converted.add(new a(satellite));
                                }
                                delegate.onSatelliteChanged(n, n2, converted);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                final RtkAlgoManager rtkAlgoManager = (RtkAlgoManager) this.owner;
                // Keeps the caller's list itself rather than a copy. It reads the monotonic clock
                // and the wall clock one after the other, so both times describe the moment the
                // list arrived.
                rtkAlgoManager.satelliteList = list;
                AppContext.clock.getClass();
                rtkAlgoManager.timeBase = SystemClock.elapsedRealtime();
                AppContext.clock.getClass();
                ((RtkAlgoManager) this.owner).timeOffset = System.currentTimeMillis();
                return;
            }
        }
    }

    @Override
    public final void onStarted() {
        if (kind != 0) {
        }
    }

    @Override
    public final void onStopped() {
        if (kind != 0) {
        }
    }

    private void handleCleanup() {
    }

    private void handleLocationEvent(int n) {
    }

    private void handleNmeaEvent(int n) {
    }

    private void handleRetry() {
    }

    private void handleReset() {
    }

    private void handleStart() {
    }

    private void handleStatusChange(int n) {
    }

    private void handleStop() {
    }

    private void handleTimeout() {
    }
}
