/*
 * Turns each batch of satellite measurements and its clock into a timestamped sample. It keeps a
 * bounded history of these samples in the RtkAlgoManager and runs its algorithms after every
 * batch.
 */
package gnss;

import android.os.SystemClock;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import config.Constants;
import app.gnss.GnssListener;
import rtk.GnssSample;

import java.util.List;

public final class GnssClockListener implements GnssListener {

    public final RtkAlgoManager detector;

    public GnssClockListener(RtkAlgoManager detector) {
        this.detector = detector;
    }

    @Override
    public final void onStatusChanged(final int status) {
    }

    @Override
    public final void onSatellites(final List list, final AmapGnssClock clock) {
        final GnssSample sample = new GnssSample();
        sample.clock = clock;
        sample.satellites = list;
        // Two timestamps are stored: wall time, which can jump when the clock is set, and elapsed
        // time since boot, which only moves forward.
        sample.wallTime = System.currentTimeMillis();
        sample.tickTime = SystemClock.elapsedRealtime();
        detector.gnssSamples.add(sample);
        // Only the oldest sample is dropped per call, so the list stays at maxSamples once full;
        // with maxSamples 10, the 11th add removes index 0.
        if (detector.gnssSamples.size() > Constants.maxSamples) {
            detector.gnssSamples.remove(0);
        }
        detector.runAlgorithms();
    }
}
