/*
 * Turns GNSS status callbacks into numbered posts on a SensorState. Code 1 marks a start and code
 * 2 a stop. Code 3 marks the first fix, with the time to fix in milliseconds in arg1. Code 4 marks
 * a satellite update, carrying the satellite list and, in arg1, how many satellites were used in
 * the fix.
 */
package app.location.scan;

import android.location.GnssStatus;

import com.amap.location.type.gnss.Satellite;

import java.util.ArrayList;

/** GNSS status callback of a SensorState: status and satellites go to its SensorEvent listeners. */
public final class SensorConnectListener extends GnssStatus.Callback {
    public final SensorState state;

    public SensorConnectListener(SensorState state) {
        this.state = state;
    }

    @Override
    public void onStarted() {
        state.postStatus(1, 0, 0, null);
    }

    @Override
    public void onStopped() {
        state.postStatus(2, 0, 0, null);
    }

    @Override
    public void onFirstFix(int ttffMillis) {
        state.postStatus(3, ttffMillis, 0, null);
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        ArrayList<Satellite> satellites = new ArrayList<>();
        int used = 0;
        // Every satellite field is read from the same status object at index i. The carrier
        // frequency is 0 when the receiver does not report one.
        for (int i = 0; i < status.getSatelliteCount(); i++) {
            boolean inFix = status.usedInFix(i);
            if (inFix) {
                used++;
            }
            satellites.add(new Satellite(status.getConstellationType(i), status.getSvid(i), status.getCn0DbHz(i), inFix,
                    status.getElevationDegrees(i), status.getAzimuthDegrees(i), status.hasEphemerisData(i),
                    status.hasAlmanacData(i), status.hasCarrierFrequencyHz(i),
                    status.hasCarrierFrequencyHz(i) ? status.getCarrierFrequencyHz(i) : 0f));
        }
        // The dop is not reported by the system; 0 stands for unknown.
        state.postStatus(4, used, 0, satellites);
    }
}
