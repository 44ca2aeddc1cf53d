// Stand-in for the Flutter embedding: the flutter/localization channel's call handler. owner is
// the app's ChannelHandler of type 10, whose context holds the LocalizationMessageHandler (none
// until one is set: calls then get no answer, as in Flutter).
package io.flutter.embedding.engine.systemchannels;

import app.core2.ChannelHandler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class LocalizationChannel {
    public interface LocalizationMessageHandler {
        String getStringResource(String key, String locale);
    }

    public static class Handler implements MethodChannel.MethodCallHandler {
        public final ChannelHandler owner;

        public Handler(ChannelHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            LocalizationMessageHandler handler = (LocalizationMessageHandler) owner.context;
            if (handler == null) {
                return;
            }
            if ("Localization.getStringResource".equals(call.method)) {
                Map arguments = (Map) call.arguments;
                Object locale = arguments.get("locale");
                result.success(handler.getStringResource((String) arguments.get("key"), locale == null ? null : locale.toString()));
            } else {
                result.notImplemented();
            }
        }
    }
}
