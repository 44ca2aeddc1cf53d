package app.common;

import app.callback.SensorCallback;
import app.push.ByteString;
import app.task.LocSceneTask;
import collection.CollectionCallback;
import logging.Logger2;

/**
 * The sensor proxy: its own "sensorpxy" looper thread (started once by InitThread) on which
 * location scenes reach the sensor side.
 */
public final class SensorProxy {

    public static final SensorProxy INSTANCE = new SensorProxy();

    public SensorCallback thread;
    public volatile ByteString handler;
    /** Last scene dispatched, -1 before the first. */
    public volatile int scene = -1;

    /** Runs on the proxy thread once its looper is ready (ChannelHandler kind 12). */
    public void onLooperPrepared(CollectionCallback callback) {
        handler = new ByteString(callback.looper, null);
    }

    /** Hands a scene to the proxy thread, where LocSceneTask (kind 1) dispatches it. */
    public void postScene(int scene) {
        ByteString h = handler;
        if (h != null) {
            h.post(new LocSceneTask(this, scene, 1));
        }
    }

    public static void dispatch(SensorProxy proxy, int scene) {
        if (proxy.scene != scene) {
            proxy.scene = scene;
            Logger2.info("sensorpxy", "scene:" + scene);
        }
    }
}
