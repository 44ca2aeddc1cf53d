// Stand-in for the Flutter engine's SensitiveContentChannel method handler (flutter/sensitivecontent).
package io.flutter.embedding.engine.systemchannels;

import android.os.Build;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class SensitiveContentHandler implements MethodChannel.MethodCallHandler {
    /** The channel object that registered this handler. */
    public final Object channel;

    public SensitiveContentHandler(Object channel) {
        this.channel = channel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "SensitiveContent.isSupported":
                // Content sensitivity exists from Android 15 (API 35).
                result.success(Build.VERSION.SDK_INT >= 35);
                break;
            case "SensitiveContent.setContentSensitivity":
            case "SensitiveContent.getContentSensitivity":
                // No Flutter view is attached in this host, so there is nothing to mark.
                result.error("error", "No Flutter view to set content sensitivity on", null);
                break;
            default:
                result.notImplemented();
        }
    }
}
