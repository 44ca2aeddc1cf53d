package app.gesture;

import java.util.List;

/** Receives Wi-Fi scan results: whether they were updated, and the access points. */
public interface GestureEvent {
    void onGestureDetected(boolean updated, List accessPoints);
}
