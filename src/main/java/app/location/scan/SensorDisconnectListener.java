package app.location.scan;

import android.location.OnNmeaMessageListener;

/** NMEA listener of a SensorState: sentences go to its NMEA listeners. */
public final class SensorDisconnectListener implements OnNmeaMessageListener {
    public final SensorState state;

    public SensorDisconnectListener(SensorState state) {
        this.state = state;
    }

    @Override
    public void onNmeaMessage(String message, long timestamp) {
        state.postNmea(timestamp, message);
    }
}
