/*
 * Sets noise reduction to FAST on every request it configures; it holds no state of its own.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import app.location.core.PluginBridge;

/** Noise reduction, fast mode. */
public final class NoiseReductionFeature extends CaptureFeature {
    public NoiseReductionFeature(PluginBridge bridge) {
        super(bridge);
    }

    @Override
    public void configureRequest(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_FAST);
    }
}
