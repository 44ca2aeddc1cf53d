/*
 * Relays the cell list from an asynchronous TelephonyManager cell info request to the owner, cast
 * to ListenerHolder, the same entry point that Callback uses for cell changes.
 */
package telephony;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

import app.location.scan.ListenerHolder;

/** Answer to a cell info request (API 29+); kind 1 feeds a ListenerHolder. */
public final class CellInfoCallback extends TelephonyManager.CellInfoCallback {
    public final int kind;
    public final Object owner;

    public CellInfoCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCellInfo(List<CellInfo> cellInfo) {
        ((ListenerHolder) owner).onCellInfo(cellInfo);
    }
}
