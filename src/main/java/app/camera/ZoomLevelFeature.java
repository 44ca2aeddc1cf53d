/*
 * Turns the zoom factor into a SCALER_CROP_REGION centred on the sensor's active array, which is
 * read from bridge.target on each request.
 */
package app.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import app.location.core.PluginBridge;

/** Zoom: crops the sensor's active array around its centre by zoom. */
public final class ZoomLevelFeature extends CaptureFeature {
    public float zoom = 1.0f;

    public ZoomLevelFeature(PluginBridge bridge) {
        super(bridge);
    }

    @Override
    public void configureRequest(CaptureRequest.Builder builder) {
        Rect sensor = ((CameraCharacteristics) bridge.target).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // A zoom at or below 1 writes no crop, so the request keeps its existing field of view.
        if (sensor == null || zoom <= 1.0f) {
            return;
        }
        // Example: a 4000x3000 array at zoom 2 gives w=2000, h=1500, left=1000, top=750, so the
        // crop is (1000,750)-(3000,2250).
        int w = (int) (sensor.width() / zoom);
        int h = (int) (sensor.height() / zoom);
        int left = sensor.centerX() - w / 2;
        int top = sensor.centerY() - h / 2;
        builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + w, top + h));
    }
}
