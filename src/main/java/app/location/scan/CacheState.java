/*
 * Bridges BitmapBuffer objects to the system SensorManager. Each buffer gets one cached
 * SensorEventListener wrapper that forwards readings to it. bind and attach register that wrapper
 * with the default sensor of a given type. submit takes the wrapper out of entries and unregisters
 * it. bind and attach get the wrapper through listenerFor, so submit finds the same instance that
 * was registered. The class also computes a Euclidean distance between float vectors.
 */
package app.location.scan;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;

import app.bitmap.BitmapBuffer;
import app.context.AppContext;
import app.matching.Matcher;
import app.push.ByteString;
import app.tiles.TileEntry;

/**
 * Sensor service behind MapProvider: looks sensors up and registers BitmapBuffer listeners with
 * the system SensorManager. entries maps each listener to its system listener.
 */
public final class CacheState implements Matcher {
    public HashMap entries;

    private static SensorManager sensorManager() {
        return (SensorManager) ((Context) AppContext.context).getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Returns the buffer's existing wrapper or creates and caches a new one. It is synchronized,
     * like submit, so concurrent calls for one buffer cannot create two wrappers.
     */
    private synchronized SensorEventListener listenerFor(BitmapBuffer buffer) {
        SensorEventListener listener = (SensorEventListener) entries.get(buffer);
        if (listener == null) {
            listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    buffer.onSensorChanged(event);
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            entries.put(buffer, listener);
        }
        return listener;
    }

    @Override
    public float distance(float[] first, float[] second) {
        float sum = 0f;
        // Only the shared prefix is compared. For example, [0,0] against [3,4,9] uses n = 2 and
        // gives sqrt(9 + 16) = 5. An empty array yields 0.
        int n = Math.min(first.length, second.length);
        for (int i = 0; i < n; i++) {
            float d = first[i] - second[i];
            sum += d * d;
        }
        return (float) Math.sqrt(sum);
    }

    /** Unregisters the listener from every sensor. */
    @Override
    public synchronized void submit(BitmapBuffer bitmap) {
        SensorEventListener listener = (SensorEventListener) entries.remove(bitmap);
        // A buffer that was never bound has no wrapper, so nothing is unregistered.
        if (listener != null) {
            sensorManager().unregisterListener(listener);
        }
    }

    /** Registers the listener for the sensor type at the normal rate. */
    @Override
    public void bind(BitmapBuffer bitmap, int index) {
        Sensor sensor = sensorManager().getDefaultSensor(index);
        // When the device has no default sensor of that type, the call does nothing and reports
        // nothing.
        if (sensor != null) {
            sensorManager().registerListener(listenerFor(bitmap), sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /** Registers the listener for sensor type from at rate to (microseconds), on data's handler. */
    @Override
    public boolean attach(BitmapBuffer bitmap, int from, int to, ByteString data) {
        Sensor sensor = sensorManager().getDefaultSensor(from);
        if (sensor == null) {
            return false;
        }
        // Returns false when no such sensor exists; otherwise it returns the system's registration
        // result. A null data passes a null handler.
        return sensorManager().registerListener(listenerFor(bitmap), sensor, to, data != null ? data.handler : null);
    }

    @Override
    public TileEntry lookup(int index) {
        Sensor sensor = sensorManager().getDefaultSensor(index);
        // Null when the device has no default sensor of this type.
        return sensor != null ? new TileEntry(sensor) : null;
    }
}
