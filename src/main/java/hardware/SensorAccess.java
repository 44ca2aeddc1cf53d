package hardware;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.context.AppContext;

/** The system SensorManager of the engine's context. */
public final class SensorAccess {
    public static final SensorAccess instance = new SensorAccess();

    /** The default sensor of the type, or null when the device has none. */
    public final Sensor defaultSensor(int type) {
        Context context = AppContext.context;
        if (context == null) {
            return null;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager == null ? null : manager.getDefaultSensor(type);
    }
}
