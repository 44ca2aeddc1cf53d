/*
 * Serves the phone's cell list. It refetches the list from PhoneStateProvider only when nothing is
 * cached or the cached copy is over 20 seconds old, then hands the list to EditorSession and tags
 * the first usable cell with a type taken from the CellFilter. Its listener, scheduler and filter
 * fields are filled in by SignalWrapper's constructor and registered in SignalWrapper.initialize.
 */
package app.signal;

import app.filter.CellFilter;
import app.context.AppContext;
import app.cell.CellService;
import app.bridge.ActionRunnable;
import app.estimate.EditorSession;
import app.location.callback.DeviceInfoTask;
import app.location.callback.RetryTask;
import app.provider.PhoneStateProvider;
import app.push.ByteString;
import android.os.SystemClock;
import java.util.List;
import app.cell.BaseCell;
import app.cell.CdmaCell;
import app.cell.GsmCell;
import app.cell.LteCellInfo;
import logging.Logger2;

public final class CellListCache {
    public ByteString scheduler;
    public RetryTask cellListener;
    public DeviceInfoTask stateTracker;
    public List cells;
    public long lastUpdateTime;
    public CellFilter dataCollector;
    public ActionRunnable actionRunner;

    public boolean enabled;

    public final List getCellList() {
        AppContext.clock.getClass();
        long now = SystemClock.elapsedRealtime();
        // Age is measured on elapsedRealtime. If the list was fetched at 100000 ms, a call at
        // 120000 reuses it because a difference of 20000 is not over the limit, while a call at
        // 120001 refetches. A null result leaves cells null, so the next call fetches again.
        if (cells == null || now - lastUpdateTime > 20000) {
            CellService service2 = (CellService) AppContext.services.getBuffer();
            service2.getClass();
            List fresh = PhoneStateProvider.instance.getCells();
            cells = fresh;
            lastUpdateTime = now;
            ((CellService) AppContext.services.getBuffer()).isSimReady();
            Logger2.info("cellcl", "col getCellList from this");
        }
        List cells = this.cells;
        EditorSession.getInstance().updateFirstCache(cells);
        if (cells != null) {
            int count = cells.size();
            // Only the first valid, non-ignored cell gets its type assigned.
            for (int i2 = 0; i2 < count; i2++) {
                Object cellItem = cells.get(i2);
                BaseCell cell = (BaseCell) cellItem;

                if (cell != null && cell.valid && !cell.ignored) {
                    if (cell instanceof GsmCell) {
                        cell.type = dataCollector.gsmType;
                        break;
                    }
                    if (cell instanceof CdmaCell) {
                        cell.type = dataCollector.cdmaType;
                        break;
                    }
                    // Any other cell class ends the loop with no type set. The type is written
                    // into the cached object itself, so it stays set on later calls until the next
                    // refetch replaces the list.
                    if (!(cell instanceof LteCellInfo)) break;
                    cell.type = dataCollector.lteType;
                    break;
                }
            }
        }
        return cells;
    }
}
