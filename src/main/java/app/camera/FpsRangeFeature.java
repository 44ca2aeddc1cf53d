/*
 * Picks the auto-exposure target FPS range once, at construction, from the camera characteristics
 * held in bridge.target. It then writes that range into every capture request it configures.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import app.location.core.PluginBridge;

/** Target frame rate: the available range with the highest upper bound. */
public final class FpsRangeFeature extends CaptureFeature {
    public Range<Integer> range;

    public FpsRangeFeature(PluginBridge bridge) {
        super(bridge);
        Range<Integer>[] ranges = ((CameraCharacteristics) bridge.target).get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges != null) {
            for (Range<Integer> candidate : ranges) {
                // Strict > keeps the first of ranges tied on upper bound, and lower bounds are
                // never compared: [15,30] listed before [30,30] stays chosen.
                if (range == null || candidate.getUpper() > range.getUpper()) {
                    range = candidate;
                }
            }
        }
    }

    @Override
    public void configureRequest(CaptureRequest.Builder builder) {
        // range stays null when the camera lists no ranges, and the request then keeps its own
        // value.
        if (range != null) {
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
        }
    }
}
