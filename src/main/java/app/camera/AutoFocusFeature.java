/*
 * Sets the autofocus mode of each capture request from the camera's listed AF modes, choosing the
 * continuous mode that suits video or still capture.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import app.location.core.PluginBridge;

/** Auto focus: continuous video or picture focus when the camera has it, else auto. */
public final class AutoFocusFeature extends CaptureFeature {
    public final boolean recordingVideo;

    public AutoFocusFeature(PluginBridge bridge, boolean recordingVideo) {
        super(bridge);
        this.recordingVideo = recordingVideo;
    }

    @Override
    public void configureRequest(CaptureRequest.Builder builder) {
        int[] modes = ((CameraCharacteristics) bridge.target).get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        // A camera that lists no modes, or only OFF (for example {0}), cannot change focus, so the
        // request keeps whatever AF mode it already has.
        if (modes == null || modes.length == 0 || (modes.length == 1 && modes[0] == CaptureRequest.CONTROL_AF_MODE_OFF)) {
            return;
        }
        builder.set(CaptureRequest.CONTROL_AF_MODE, recordingVideo
                ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO : CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
    }
}
