// Stand-in for the Flutter embedding: the flutter/restoration channel. The framework asks for the
// data with "get"; data the engine gets later is pushed to it, and the app's ReplyHandler kind 1
// stores it once the framework accepted it.
package io.flutter.embedding.engine.systemchannels;

import app.webview.ReplyHandler;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class RestorationChannel {
    public final MethodChannel channel;
    public boolean frameworkHasRequestedData;
    /** Restoration data the framework accepted. */
    public byte[] pendingData;

    public RestorationChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "flutter/restoration");
        channel.setMethodCallHandler((call, result) -> {
            if ("get".equals(call.method)) {
                frameworkHasRequestedData = true;
                result.success(packageData(pendingData));
            } else {
                result.notImplemented();
            }
        });
    }

    public void setRestorationData(byte[] data) {
        if (frameworkHasRequestedData) {
            channel.invokeMethod("push", packageData(data), new ReplyHandler(1, this, data));
        } else {
            pendingData = data;
        }
    }

    static Map<String, Object> packageData(byte[] data) {
        Map<String, Object> packaged = new HashMap<>();
        packaged.put("enabled", true);
        packaged.put("data", data);
        return packaged;
    }
}
