package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Rational;

import app.location.core.PluginBridge;

/** Exposure compensation. b is the offset in EV; it is sent in the camera's compensation steps. */
public final class ExposureOffsetFeature extends CaptureFeature {
    public double b;

    public ExposureOffsetFeature(PluginBridge bridge) {
        super(bridge);
    }

    @Override
    public void configureRequest(CaptureRequest.Builder builder) {
        Rational step = ((CameraCharacteristics) bridge.target).get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        double stepSize = step == null || step.doubleValue() == 0 ? 1.0 : step.doubleValue();
        builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, (int) Math.round(b / stepSize));
    }
}
