// Stand-in for the Flutter engine's PlatformViewsChannel: the flutter/platform_views channel and
// the controller (handler) its calls go to. app.bridge.ValueHolder(16, this) answers the calls.
package platformviews;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public final class PlatformViewsChannel {
    public final MethodChannel channel;
    /** Set by the platform-views controller; calls get no reply while it is null. */
    public PlatformViewHandler handler;

    public PlatformViewsChannel(BinaryMessenger messenger) {
        this.channel = new MethodChannel(messenger, "flutter/platform_views");
        channel.setMethodCallHandler(new app.bridge.ValueHolder(16, this));
    }
}
