/*
 * Replaces the last raw-measurement list, its clock and the wall-clock receipt time on every
 * batch, in volatile fields that other threads read; status changes are ignored.
 */
package location.iod;

import app.gnss.GnssListener;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.util.List;

/** Raw-measurement listener of the signal collection (NetworkManager): keeps the last batch. */
public final class IodLogBuilder implements GnssListener {
    public final Object owner;
    public volatile List measurements;
    public volatile AmapGnssClock clock;
    public volatile long time;

    public IodLogBuilder(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onSatellites(List measurements, AmapGnssClock clock) {
        // The list reference is stored as given, and the three writes are separate, so a reader
        // may pair a new list with the previous clock or time.
        this.measurements = measurements;
        this.clock = clock;
        this.time = System.currentTimeMillis();
    }

    @Override
    public void onStatusChanged(int status) {
    }
}
