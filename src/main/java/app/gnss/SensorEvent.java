package app.gnss;

import java.util.List;

/** GNSS status listener. */
public interface SensorEvent {
    void onFirstFix(int ttffMillis);

    /** count satellites used in fix, dop, and the satellites in view. */
    void onSatelliteChanged(int count, float dop, List satellites);

    void onStarted();

    void onStopped();
}
