/*
 * Forwards phone state events to the owner, cast to ListenerHolder. Cell info lists pass through
 * unchanged, and any service state other than in-service becomes a service-lost notice.
 */
package telephony;

import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import java.util.List;

import app.location.scan.ListenerHolder;

/** Phone state listener; kind 1 feeds cell changes to a ListenerHolder. Build it on a looper thread. */
public final class Callback extends PhoneStateListener {
    public final int kind;
    public final Object owner;

    public Callback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * An owner that is not a ListenerHolder makes this cast throw ClassCastException.
     */
    @Override
    public void onCellInfoChanged(List<CellInfo> cellInfo) {
        ((ListenerHolder) owner).onCellInfo(cellInfo);
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        // A null state or STATE_IN_SERVICE is ignored; out of service, emergency only and power
        // off all report the loss.
        if (serviceState != null && serviceState.getState() != ServiceState.STATE_IN_SERVICE) {
            ((ListenerHolder) owner).onServiceLost();
        }
    }
}
