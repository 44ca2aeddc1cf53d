package app.camera;

import android.hardware.camera2.CaptureRequest;

import app.location.core.PluginBridge;

/** Exposure lock. b is the exposure mode: 1 auto, 2 locked. */
public final class ExposureLockFeature extends CaptureFeature {
    public int b;

    public ExposureLockFeature(PluginBridge bridge) {
        super(bridge);
    }

    @Override
    public void configureRequest(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_AE_LOCK, b == 2);
    }
}
