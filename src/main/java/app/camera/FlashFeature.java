/*
 * Maps the flash mode in b onto the pair of auto-exposure mode and flash mode that camera2 needs
 * on each capture request.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import app.location.core.PluginBridge;

/** Flash. b is the flash mode: 1 off, 2 auto, 3 always, 4 torch. */
public final class FlashFeature extends CaptureFeature {
    public int b;

    public FlashFeature(PluginBridge bridge) {
        super(bridge);
    }

    @Override
    public void configureRequest(CaptureRequest.Builder builder) {
        // Every branch sets both keys, so a torch left on a reused builder is turned off;
        // FLASH_MODE only acts while the AE mode is ON, which is why torch uses ON and not a flash
        // AE mode.
        switch (b) {
            case 1:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 3:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 4:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            // Mode 2 and any unknown value both end up here as auto flash.
            default:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
        }
    }
}
