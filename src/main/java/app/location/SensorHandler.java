/*
 * Sensor listener with two roles chosen by constructor. Kind 1 writes light and pressure readings,
 * each with its elapsed-realtime time, into a FpsSensorManager owner. Kind 0 copies each game
 * rotation sample into a SensorBuffer under the buffer's write lock.
 */
package app.location;

import android.hardware.SensorEvent;

import app.bitmap.BitmapBuffer;

import sensor.SensorBuffer;

/** Listener of the game rotation vector: each event's values go to the buffer while enabled. */
public final class SensorHandler extends BitmapBuffer {
    public final SensorBuffer buffer;

    /** Kind 1: FPS sensor listener of a FpsSensorManager (owner); buffer stays null. */
    public final int kind;
    public final Object owner;

    public SensorHandler(SensorBuffer buffer) {
        this.buffer = buffer;
        this.kind = 0;
        this.owner = null;
    }

    public SensorHandler(int kind, Object owner) {
        this.buffer = null;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (kind == 1) {
            // Light (5) fills the current reading, pressure (6) the other one, each with its time.
            if (event != null && event.values != null && event.values.length > 0) {
                app.location.callback.FpsSensorManager manager = (app.location.callback.FpsSensorManager) owner;
                // Types 5 and 6 are Android's TYPE_LIGHT and TYPE_PRESSURE; other sensor types are
                // ignored.
                if (event.sensor.getType() == 5) {
                    manager.currentFps = event.values[0];
                    manager.currentFpsTime = android.os.SystemClock.elapsedRealtime();
                } else if (event.sensor.getType() == 6) {
                    manager.lastFps = event.values[0];
                    manager.lastFpsTime = android.os.SystemClock.elapsedRealtime();
                }
            }
            return;
        }
        if (!buffer.enabled || event == null || event.values == null) {
            return;
        }
        // One extra slot holds the event time converted from nanoseconds to milliseconds, so 4
        // values give a 5-slot sample.
        float[] sample = new float[event.values.length + 1];
        System.arraycopy(event.values, 0, sample, 0, event.values.length);
        sample[event.values.length] = event.timestamp / 1000000L;
        buffer.lock.writeLock().lock();
        try {
            buffer.events.add(sample);
            buffer.samples.add(sample);
            // samples keeps a sliding window of the latest 50 entries, while events receives every
            // sample; the same array object sits in both lists.
            if (buffer.samples.size() > 50) {
                buffer.samples.remove(0);
            }
        } finally {
            buffer.lock.writeLock().unlock();
        }
    }
}
