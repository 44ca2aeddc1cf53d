package app.device;

import app.core2.EventApiHolder;
import app.core2.EventMessenger;
import app.location.core.PluginBridge;
import app.webview.DispatchTask;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import camera.CameraWorker;

import com.xiaomi.push.service.S_2;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Joins the camera plugin's pieces that the files hold to the engine: the first camera's
 * characteristics and orientation feature (device orientation events to Dart), its worker thread
 * (DispatchTask kind 8) and, when the activity is destroyed, its closed event (DispatchTask kind 14).
 * A device without a camera joins nothing.
 */
public final class CameraRegistrant implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public final BinaryMessenger messenger;
    public String cameraId;
    public CameraOrientation orientation;
    public CameraWorker worker;

    public CameraRegistrant(Activity activity, BinaryMessenger messenger) {
        this.activity = activity;
        this.messenger = messenger;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                return;
            }
            cameraId = ids[0];
            orientation = new CameraOrientation(new PluginBridge(cameraId, manager), activity, new EventMessenger(messenger, mainHandler));
        } catch (Exception e) {
            Log.w("CameraRegistrant", "No camera to join", e);
            return;
        }
        worker = new CameraWorker("CameraBackground");
        mainHandler.post(new DispatchTask(8, worker));
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /** Stops the orientation events and tells Dart the camera closed. */
    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed != activity) {
            return;
        }
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        activity.unregisterReceiver(orientation.orientationHelper.receiver);
        orientation.orientationHelper.receiver = null;
        // The closed channel's suffix is "." and the camera id, as pigeon appends it.
        new DispatchTask(14, new EventApiHolder(new S_2(0, messenger, "." + cameraId))).run();
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {}

    @Override
    public void onActivityStarted(Activity a) {}

    @Override
    public void onActivityResumed(Activity a) {}

    @Override
    public void onActivityPaused(Activity a) {}

    @Override
    public void onActivityStopped(Activity a) {}

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {}
}
