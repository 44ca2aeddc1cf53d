package app.tiles;

import android.hardware.Sensor;

/** A sensor the device has, as the sensor service (Matcher) reports it. */
public final class TileEntry {
    public final Sensor sensor;

    public TileEntry(Sensor sensor) {
        this.sensor = sensor;
    }
}
