/*
 * Keeps the latest satellite count, dilution of precision, satellite list and receipt time from
 * each status change in volatile fields for other threads to read.
 */
package location.iod;

import app.gnss.SensorEvent;

import java.util.List;

/** GNSS status listener of the signal collection (NetworkManager): keeps the last status. */
public final class IodContext implements SensorEvent {
    public final Object owner;
    public volatile int usedCount;
    public volatile float dop;
    public volatile List satellites;
    public volatile long time;

    public IodContext(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onFirstFix(int ttffMillis) {
    }

    @Override
    public void onSatelliteChanged(int count, float dop, List satellites) {
        this.usedCount = count;
        this.dop = dop;
        this.satellites = satellites;
        // The time is the wall clock on receipt, not a time carried by the event.
        this.time = System.currentTimeMillis();
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onStopped() {
        // Only the list is cleared; count, dop and time keep their last values after a stop.
        this.satellites = null;
    }
}
