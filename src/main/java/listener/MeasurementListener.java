package listener;

import algo.AlgoListener;

import java.util.List;

import tracking.MeasurementTracker;

/** Records each GNSS status change (satellite count and time) in its tracker. */
public class MeasurementListener implements AlgoListener {
    public final MeasurementTracker tracker;

    public MeasurementListener(MeasurementTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSatellites(List satellites, long time) {
        tracker.count = satellites == null ? 0 : satellites.size();
        tracker.lastTime = time;
    }
}
