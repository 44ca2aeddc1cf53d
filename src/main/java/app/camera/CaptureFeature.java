package app.camera;

import android.hardware.camera2.CaptureRequest;

import app.location.core.PluginBridge;

/**
 * One camera feature (camera plugin CameraFeature): it reads what it needs from the camera's
 * properties and sets its value on each capture request.
 */
public abstract class CaptureFeature {
    /** The camera's properties: target holds its CameraCharacteristics, delegate its id. */
    public final PluginBridge bridge;

    protected CaptureFeature(PluginBridge bridge) {
        this.bridge = bridge;
    }

    public abstract void configureRequest(CaptureRequest.Builder builder);
}
