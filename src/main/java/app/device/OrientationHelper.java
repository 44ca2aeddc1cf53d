/*
 * Turns the display rotation and configuration orientation into a rotation code from 1 to 4, which
 * EventReceiver compares to detect changes. It also converts a rotation code into degrees for
 * captured images and for the preview, adding the camera sensor's offset and correcting for
 * mirroring.
 */
package app.device;

import app.codes.Codes;
import app.core2.EventMessenger;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

public final class OrientationHelper {
    public static final IntentFilter configChangeFilter = new IntentFilter("android.intent.action.CONFIGURATION_CHANGED");
    public final Activity activity;
    public final EventMessenger windowSource;
    public final boolean mirrored;
    public final int sensorOffset;
    /**
     * Set by CameraOrientation when it registers for configuration changes; lastRotation starts at
     * 0 and is updated on each receiver callback.
     */
    public EventReceiver receiver;
    public int lastRotation;

    public OrientationHelper(Activity activity, EventMessenger window, boolean isMirror, int sensorOrientation) {
        this.activity = activity;
        this.windowSource = window;
        this.mirrored = isMirror;
        this.sensorOffset = sensorOrientation;
    }

    public int getDeviceRotation() {
        // Portrait gives 1 for rotation 0 or 90 and 2 for 180 or 270, landscape gives 3 and 4 the
        // same way, and any other orientation gives 1.
        int rotation = ((WindowManager) this.activity.getSystemService("window")).getDefaultDisplay().getRotation();
        switch (activity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return rotation != 0 && rotation != Surface.ROTATION_90 ? 2 : 1;
            case Configuration.ORIENTATION_LANDSCAPE:
                return rotation != 0 && rotation != Surface.ROTATION_90 ? 4 : 3;
            default:
                return 1;
        }
    }

    public int getCaptureOrientation(int rotation) {
        // A rotation of 0 means the current device rotation is used. The ordinal picks 0, 180, 270
        // or 90 degrees, mirroring negates it, and adding 360 keeps the sum non-negative before
        // the modulo. Ordinal 2 with offset 90 gives (270+90+360)%360 = 0, or (-270+90+360)%360 =
        // 180 when mirrored.
        int rotationDegrees = 0;

        switch (Codes.ordinal(rotation == 0 ? this.getDeviceRotation() : rotation)) {
            case 0:
                rotationDegrees = 0;
                break;
            case 1:
                rotationDegrees = 180;
                break;
            case 2:
                rotationDegrees = 270;
                break;
            case 3:
                rotationDegrees = 90;
                break;
            default:
                break;
        }

        if (this.mirrored) {
            rotationDegrees *= -1;
        }

        return (rotationDegrees + this.sensorOffset + 360) % 360;
    }

    public int getPreviewRotation(int rotation) {
        // Takes input the same way as getCaptureOrientation. Ordinals 0 and 1 give 90 and 270,
        // while 2 and 3 give 0 and 180, swapped when mirrored. Adding 270 turns the result back by
        // 90 degrees, so ordinal 0 with offset 90 gives (90+90+270)%360 = 90.
        int rotationDegrees = 0;

        switch (Codes.ordinal(rotation == 0 ? this.getDeviceRotation() : rotation)) {
            case 0:
                rotationDegrees = 90;
                break;
            case 1:
                rotationDegrees = 270;
                break;
            case 2:
                rotationDegrees = 0;
                if (this.mirrored) {
                    rotationDegrees = 180;
                }
                break;
            case 3:
                rotationDegrees = 180;
                if (this.mirrored) {
                    rotationDegrees = 0;
                }
                break;
            default:
                break;
        }

        return (rotationDegrees + this.sensorOffset + 270) % 360;
    }
}
