// Stand-in for camera_android (a Flutter plugin whose Android code is not served here): the codec
// of its pigeon channels.
package camera;

import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.MessageCodec;

public final class CameraMessages {
    public static final MessageCodec<Object> codec = JSONMessageCodec.INSTANCE;
}
