// Stand-in for the Flutter embedding: the key event channel's reply handling. The framework
// answers each key event with {"handled": bool}.
package io.flutter.embedding.engine.systemchannels;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;

public class KeyEventChannel {
    public interface EventResponseHandler {
        void onFrameworkResponse(boolean isEventHandled);
    }

    public static BasicMessageChannel.Reply<Object> createReplyHandler(EventResponseHandler responseHandler) {
        return message -> {
            boolean isEventHandled = false;
            if (message instanceof Map) {
                Object handled = ((Map) message).get("handled");
                isEventHandled = Boolean.TRUE.equals(handled);
            } else if (message != null) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + message);
            }
            responseHandler.onFrameworkResponse(isEventHandled);
        };
    }
}
