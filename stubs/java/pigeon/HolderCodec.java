// Stand-in for webview_flutter_android (not served here): the codec of the proxy-API channels of a
// registrar (the app's TypedHolder kind 5: target = messenger, name = instance manager). Native
// objects (WebView, requests, errors, the client itself) go to Dart as their instance-manager
// identifiers, a new one being added on first use; plain values go as JSON.
package pigeon;

import app.location.TypedHolder;

import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.MessageCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HolderCodec implements MessageCodec<Object> {
    public final TypedHolder registrar;

    public HolderCodec(TypedHolder registrar) {
        this.registrar = registrar;
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        return JSONMessageCodec.INSTANCE.encodeMessage(toJson(message));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return JSONMessageCodec.INSTANCE.decodeMessage(message);
    }

    Object toJson(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Map) {
            return value;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List) value) {
                list.add(toJson(item));
            }
            return list;
        }
        InstanceManager manager = (InstanceManager) registrar.name;
        Long identifier = manager.getIdentifierForStrongReference(value);
        return identifier != null ? identifier : manager.addHostCreatedInstance(value);
    }
}
