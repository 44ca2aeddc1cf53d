package app.core2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Method-call handler picked by kind; kind 18 serves Flutter's "flutter/scribe" channel for its
 * owner (MultiTypeDelegate kind 16). This app has no stylus handwriting support, so availability
 * questions answer false and other calls are not implemented.
 */
public class FlowCallback implements MethodChannel.MethodCallHandler {
    public final int kind;
    public final Object owner;

    public FlowCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("Scribe.isFeatureAvailable".equals(call.method) || "Scribe.isStylusHandwritingAvailable".equals(call.method)) {
            result.success(false);
        } else {
            result.notImplemented();
        }
    }
}
