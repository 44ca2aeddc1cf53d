package algo;

import java.util.List;

/** Receives the satellite list of each GNSS status change (CallbackRegistry). */
public interface AlgoListener {
    void onSatellites(List satellites, long time);
}
