// Stand-in for the Flutter engine's PlatformViewBufferResized: once a platform view has its new
// size, the resize call is answered with {width, height}.
package callbacks;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public final class ResizeResult {
    public final MethodChannel.Result result;

    public ResizeResult(MethodChannel.Result result) {
        this.result = result;
    }

    public void onResized(int width, int height) {
        Map<String, Object> size = new HashMap<>();
        size.put("width", (double) width);
        size.put("height", (double) height);
        result.success(size);
    }
}
