package listeners;

import app.bridge.ActionRunnable;

import collection.CollectionCallback;

import org.json.JSONObject;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sensor-batch listeners of the collection sessions, each with the looper it wants the batches on.
 * A batch goes to every listener whose sensor mask shares a bit with the batch's.
 */
public final class ListenerManager {
    private final CopyOnWriteArrayList<Object[]> entries = new CopyOnWriteArrayList<>();

    public void register(ActionRunnable listener, CollectionCallback looper) {
        entries.add(new Object[]{listener, new Handler(looper.looper)});
    }

    public void unregister(ActionRunnable listener) {
        entries.removeIf(e -> e[0] == listener);
    }

    public void dispatch(final JSONObject batch, final long mask) {
        for (Object[] e : entries) {
            final ActionRunnable listener = (ActionRunnable) e[0];
            if ((listener.getSensorMask() & mask) != 0) {
                ((Handler) e[1]).post(() -> listener.onSensorBatchAvailable(batch, mask));
            }
        }
    }
}
