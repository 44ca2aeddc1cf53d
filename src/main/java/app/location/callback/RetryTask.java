package app.location.callback;

import android.os.SystemClock;

import java.util.List;

import app.cell.query.CellQuery;
import app.signal.CellListCache;

/** Cell listener; kind 1 keeps a CellListCache up to date with the phone's cell list. */
public final class RetryTask implements CellQuery {
    public final int kind;
    public final Object owner;

    public RetryTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onNrCellsChanged(List cells) {
        CellListCache cache = (CellListCache) owner;
        cache.cells = cells;
        cache.lastUpdateTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLastInfoUpdated(int networkType, int signalLevel, int cellId) {
        // A serving-cell change makes the cached list stale; the next read fetches a new one.
        ((CellListCache) owner).lastUpdateTime = 0L;
    }

    @Override
    public void reset() {
        CellListCache cache = (CellListCache) owner;
        cache.cells = null;
        cache.lastUpdateTime = 0L;
    }
}
