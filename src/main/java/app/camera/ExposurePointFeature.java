/*
 * Puts the chosen metering point into each capture request's auto-exposure regions, as a
 * one-element array.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import app.device.CameraOrientation;
import app.location.core.PluginBridge;

/** Exposure metering point; region is null (camera default) until a point is set. */
public final class ExposurePointFeature extends CaptureFeature {
    public final CameraOrientation orientation;
    public MeteringRectangle region;

    public ExposurePointFeature(PluginBridge bridge, CameraOrientation orientation) {
        super(bridge);
        this.orientation = orientation;
    }

    @Override
    public void configureRequest(CaptureRequest.Builder builder) {
        // When no point is chosen, null is set, which clears any region an earlier call left on
        // the same builder and returns metering to the camera default.
        builder.set(CaptureRequest.CONTROL_AE_REGIONS, region == null ? null : new MeteringRectangle[]{region});
    }
}
