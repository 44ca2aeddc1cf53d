package app.camera;

import android.hardware.camera2.CaptureRequest;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;

import app.location.core.PluginBridge;

/**
 * Resolution preset of a camera (presets are held as ordinal + 1: 1 low ... 6 max). b is the
 * capture size, c the recording size, d the CamcorderProfile and e the EncoderProfiles they came
 * from, f the numeric camera id (-1 when the id is not a number).
 */
public final class ResolutionFeature extends CaptureFeature {
    public android.util.Size b;
    public android.util.Size c;
    public CamcorderProfile d;
    public EncoderProfiles e;
    public int f;

    public ResolutionFeature(PluginBridge bridge) {
        super(bridge);
    }

    private static final int[] QUALITIES = {
            CamcorderProfile.QUALITY_QVGA, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_720P,
            CamcorderProfile.QUALITY_1080P, CamcorderProfile.QUALITY_2160P, CamcorderProfile.QUALITY_HIGH};

    /** The first quality at or below the preset that the camera has, else the lowest. */
    private static int quality(int cameraId, int preset) {
        for (int i = app.codes.Codes.ordinal(preset); i >= 0; i--) {
            if (CamcorderProfile.hasProfile(cameraId, QUALITIES[i])) {
                return QUALITIES[i];
            }
        }
        return CamcorderProfile.QUALITY_LOW;
    }

    /** EncoderProfiles (API 31+) for the preset. */
    public static EncoderProfiles b(int cameraId, int preset) {
        return CamcorderProfile.getAll(String.valueOf(cameraId), quality(cameraId, preset));
    }

    /** CamcorderProfile for the preset. */
    public static CamcorderProfile c(int cameraId, int preset) {
        return CamcorderProfile.get(cameraId, quality(cameraId, preset));
    }

    /** The size is set when the capture session is built, not per request. */
    @Override
    public void configureRequest(CaptureRequest.Builder builder) {
    }
}
