/*
 * Forwards each push the SDK delivers to Flutter after the SDK's own default handling.
 * Notification messages go as onNotificationReceive and custom messages as onPushMessage. Both
 * carry the raw message converted to a string.
 */
package app.device2;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import kotlin.jvm.internal.Intrinsics;

/** Reports both notification and custom messages to Flutter. */
public final class PushMessageHandler extends UmengMessageHandler {
    public final UmengPlugin plugin;

    public PushMessageHandler(UmengPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void dealWithNotificationMessage(Context context, UMessage msg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Calling super first keeps the SDK's default processing ahead of the Flutter event.
        super.dealWithNotificationMessage(context, msg);
        String body = msg.getRaw().toString();
        Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
        // sendEvent only posts to the UI thread, so this returns before Flutter receives the
        // event.
        this.plugin.sendEvent("onNotificationReceive", body);
    }

    @Override
    public final void dealWithCustomMessage(Context context, UMessage msg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");
        super.dealWithCustomMessage(context, msg);
        String body = msg.getRaw().toString();
        Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
        // Custom messages follow the same order as notifications: super runs first, then the raw
        // text is sent.
        this.plugin.sendEvent("onPushMessage", body);
    }
}
