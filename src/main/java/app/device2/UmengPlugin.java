/*
 * Connects the native push SDK to Flutter over one method channel. The constructor installs a
 * ChannelCallHandler for incoming calls. sendEvent sends events back by posting a mode-1
 * PendingCallback to the activity's UI thread, where invokeMethod is called. The static helpers
 * normalize call arguments: a copy of the map with string keys, a lenient enableLog flag, and
 * string lookups that fall back to an empty string.
 */
package app.device2;

import com.ninepoch.gdjg.MainActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UmengPlugin {
    public final FlutterActivity activity;
    public final MethodChannel channel;

    /** Creates the method channel and installs its call handler. */
    public UmengPlugin(MainActivity activity, FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        this.activity = activity;
        this.channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.ninepoch.gdjg/umeng");
        this.channel.setMethodCallHandler(new ChannelCallHandler(0, this));
    }

    public final void sendEvent(String event, Serializable args) {
        // The channel is only touched on the UI thread, so sendEvent may be called from any
        // thread.
        this.activity.runOnUiThread(new PendingCallback(this, event, args, 1));
    }

    /** Copies the call arguments into a map with string keys. */
    public static Map argumentsToMap(MethodCall call) {
        Object arguments = call.arguments;
        // Arguments that are not a Map, including null, give an empty map.
        Map source = arguments instanceof Map ? (Map) arguments : null;
        if (source != null) {
            Iterable entries = source.entrySet();
            if (entries != null) {
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
                // The map is sized from the entry count with a floor of 16. Keys are converted to
                // strings, so the keys 1 and "1" collapse into one entry and the later one wins.
                Map result = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                    result.put(String.valueOf(entry.getKey()), entry.getValue());
                }
                return result;
            }
        }
        return MapsKt.emptyMap();
    }

    /** Accepts a boolean or the strings "true" / "false". */
    public static boolean isLogEnabled(Map args) {
        Object value = args.get("enableLog");
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = (String) value;
            Intrinsics.checkNotNullParameter(text, "<this>");
            // Only exact lowercase "true" turns logging on; "TRUE" or "yes" give false.
            Boolean parsed = text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null;
            return Intrinsics.areEqual(parsed, Boolean.TRUE);
        }
        return false;
    }

    public static String getStringArgument(String key, Map args) {
        Object value = args.get(key);
        // Example: a missing key or "  " gives "", while the number 42 gives "42"; the blank check
        // runs on the result of toString.
        if (value != null) {
            String text = value.toString();
            if (text != null) {
                CharSequence charSequence = (CharSequence) text;
                String text2 = StringsKt.isBlank(charSequence) ? null : text;
                if (text2 != null) {
                    return text2;
                }
            }
        }
        return "";
    }
}
