/*
 * Handles a tap on a push notification. The SDK's default handling runs first. Then, unless the
 * message is marked dismiss, a pendingOpen flag is saved in the activity's shared preferences and
 * the raw message text goes to Flutter as onNotificationOpen.
 */
package app.device2;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.flutter.embedding.android.FlutterActivity;

import kotlin.jvm.internal.Intrinsics;

/** Stores the pending-open state and forwards the open event. */
public final class NotificationClickHandler extends UmengNotificationClickHandler {
    public final UmengPlugin plugin;

    public NotificationClickHandler(UmengPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void handleMessage(Context context, UMessage msg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Super runs before the dismiss check, so dismissed messages still get the SDK's default
        // handling.
        super.handleMessage(context, msg);
        if (msg.dismiss) {
            return;
        }
        UmengPlugin owner = this.plugin;
        FlutterActivity activity = owner.activity;
        android.content.SharedPreferences prefs = activity.getSharedPreferences("gdjg.push", 0);
        // apply() writes the flag asynchronously, so the click callback is not blocked on disk.
        prefs.edit().putBoolean("pendingOpen", true).apply();
        String body = msg.getRaw().toString();
        Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
        owner.sendEvent("onNotificationOpen", body);
    }
}
