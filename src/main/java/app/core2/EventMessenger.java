package app.core2;

import android.os.Handler;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera plugin's messenger to Dart: device events go out on its fromPlatform channel, posted on
 * handler (the main thread).
 */
public final class EventMessenger {
    public final Object handler;
    public final MethodChannel channel;

    public EventMessenger(BinaryMessenger messenger, Handler handler) {
        this.channel = new MethodChannel(messenger, "plugins.flutter.io/camera_android/fromPlatform");
        this.handler = handler;
    }

    /** Sends the device orientation, a code 1 to 4 from OrientationHelper.getDeviceRotation. */
    public void sendOrientationChanged(int orientation) {
        String[] names = {"portraitUp", "portraitDown", "landscapeLeft", "landscapeRight"};
        Map<String, Object> args = new HashMap<>();
        args.put("orientation", names[app.codes.Codes.ordinal(orientation)]);
        channel.invokeMethod("orientation_changed", args);
    }
}
