/*
 * Saves a location fix against a scan of one GSM cell, then queries the offline store with the
 * same cell and with a different one. scan builds a request holding a single registered cell.
 * Scans differ only by cid, and each is stamped with the current elapsed realtime.
 */
package app.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import app.cell.GsmCell;
import app.core.AppState;

import cache.CachedLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import request.RequestInput;

/** Offline location: records saved for a fix are found again for the same cells; unknown cells give none. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCoreTest {
    static RequestInput scan(int cid) {
        GsmCell cell = new GsmCell();
        cell.mcc = "460";
        cell.mnc = "0";
        cell.lac = 4101;
        cell.cid = cid;
        cell.strength = -70;
        cell.registered = true;
        cell.lastSeen = SystemClock.elapsedRealtime();
        RequestInput input = new RequestInput();
        input.cells.add(cell);
        return input;
    }

    @Test
    public void savedRecordsAreFoundAgainAndUnknownCellsAreNot() {
        // Set before getInstance, so code that reads the shared context finds the test
        // application.
        AppState.appContext = RuntimeEnvironment.getApplication();
        OfflineCore core = OfflineCore.getInstance(RuntimeEnvironment.getApplication());
        CachedLocation fix = new CachedLocation();
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(40);
        fix.setLocationUtcTime(System.currentTimeMillis());
        core.saveRecords(scan(77), fix);

        // Cid 77 matches the saved scan, so the fix comes back within 1e-4 degrees; cid 78 has no
        // record and gives null.
        CachedLocation found = core.queryOffline(scan(77), 0);
        assertNotNull(found);
        assertEquals(39.9, found.getLatitude(), 1e-4);
        assertEquals(116.4, found.getLongitude(), 1e-4);
        assertNull(core.queryOffline(scan(78), 0));
    }
}
