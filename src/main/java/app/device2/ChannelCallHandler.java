/*
 * Routes push-channel calls from Dart to the push agent and carries the answers back. onMethodCall
 * casts owner to the plugin and the result to a ReplyHandler. It then either answers at once or
 * hands that handler to a callback object that the push agent calls later, such as this class with
 * kind 1 or 3. Those callbacks post the answer to the activity's UI thread. reply works only when
 * owner is a RemovalReply, and it turns the pigeon reply list into an error pair or a pair of
 * nulls. Each entry point casts owner to the type its kind expects, so only the methods matching
 * the constructed kind can be used.
 */
package app.device2;

import android.app.Activity;
import android.content.SharedPreferences;

import app.core2.ChannelHandler;
import app.location.core.PluginBridge;
import app.webview.ReplyHandler;

import com.ninepoch.gdjg.MainActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import pigeon.RemovalReply;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Merged class picked by kind. 0: the '<app>/umeng' channel handler (owner = UmengPlugin).
 * 1: the alias-set callback and 3: the register callback (owner = UmengPlugin, reply = the
 * pending ReplyHandler); both answer on the UI thread. 2: the reply of a removeStrongReference
 * call on the webview instance-manager channel (owner = its RemovalReply).
 */
public final class ChannelCallHandler implements MethodChannel.MethodCallHandler, UPushAliasCallback, UPushRegisterCallback,
        BasicMessageChannel.Reply<Object> {
    /**
     * The kind is stored but never checked; each entry point assumes the caller built the instance
     * with the matching kind.
     */
    public final int kind;
    public final Object owner;
    /**
     * This is the pending Dart reply for kinds 1 and 3. It is null when the two-argument
     * constructor is used.
     */
    public final ReplyHandler reply;

    public ChannelCallHandler(int kind, Object owner) {
        this(kind, owner, null);
    }

    public ChannelCallHandler(int kind, Object owner, ReplyHandler reply) {
        this.kind = kind;
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The casts assume kind 0 and a result that is a ReplyHandler; any other type throws
        // ClassCastException before the switch runs.
        UmengPlugin plugin = (UmengPlugin) owner;
        MainActivity activity = (MainActivity) plugin.activity;
        Map args = UmengPlugin.argumentsToMap(call);
        ReplyHandler replyHandler = (ReplyHandler) result;
        // A null method name becomes empty, so the switch cannot throw and the call ends in
        // notImplemented.
        String method = call.method == null ? "" : call.method;
        switch (method) {
            case "register": {
                // The SDK is set up, and both handlers are installed, before register is called,
                // so no message arrives before they are in place.
                UMConfigure.setLogEnabled(UmengPlugin.isLogEnabled(args));
                activity.ensureUmengInitialized();
                PushAgent agent = PushAgent.getInstance(activity.getApplicationContext());
                agent.setMessageHandler(new PushMessageHandler(plugin));
                agent.setNotificationClickHandler(new NotificationClickHandler(plugin));
                // No answer is sent here; onSuccess or onFailure of the new kind-3 instance sends
                // it later.
                agent.register(new ChannelCallHandler(3, plugin, replyHandler));
                return;
            }
            case "setAlias":
                // The answer for setAlias arrives in onMessage of a kind-1 instance, not in this
                // call.
                pushAgent(activity).setAlias(UmengPlugin.getStringArgument("alias", args),
                        UmengPlugin.getStringArgument("type", args), new ChannelCallHandler(1, plugin, replyHandler));
                return;
            case "removeAlias":
                pushAgent(activity).deleteAlias(UmengPlugin.getStringArgument("alias", args),
                        UmengPlugin.getStringArgument("type", args), new PluginBridge(plugin, replyHandler));
                return;
            case "enablePush":
                // enablePush and disablePush pass the same kind of ChannelHandler, so their
                // replies take the same path.
                pushAgent(activity).enable(new ChannelHandler(8, plugin, replyHandler));
                return;
            case "disablePush":
                pushAgent(activity).disable(new ChannelHandler(8, plugin, replyHandler));
                return;
            case "getRegistrationId":
                replyHandler.success(pushAgent(activity).getRegistrationId());
                return;
            case "consumePendingOpen": {
                // Reads and clears the flag NotificationClickHandler stores when a notification opens the app.
                SharedPreferences prefs = activity.getSharedPreferences("gdjg.push", 0);
                // A missing flag reads as false, so a second call made after the clear also
                // answers false.
                boolean pendingOpen = prefs.getBoolean("pendingOpen", false);
                // apply removes the key from the in-memory preferences at once and writes it to
                // disk in the background.
                prefs.edit().remove("pendingOpen").apply();
                replyHandler.success(pendingOpen);
                return;
            }
            default:
                replyHandler.notImplemented();
        }
    }

    /**
     * Every agent call except register's goes through here, so the SDK is initialized before any
     * agent method runs.
     */
    private static PushAgent pushAgent(MainActivity activity) {
        activity.ensureUmengInitialized();
        return PushAgent.getInstance(activity.getApplicationContext());
    }

    @Override
    public void onMessage(boolean success, String message) {
        // The result is moved to the UI thread because Flutter channel results are meant to be
        // sent on the platform thread.
        activity().runOnUiThread(new AliasCallback(success, reply, message, 1));
    }

    @Override
    public void onSuccess(String deviceToken) {
        activity().runOnUiThread(new PendingCallback(new AtomicBoolean(false), reply, deviceToken, 0));
    }

    @Override
    public void onFailure(String errCode, String errDesc) {
        activity().runOnUiThread(new FailureReporter(reply, errCode, errDesc, 0));
    }

    @Override
    public void reply(Object answer) {
        // This only works for kind 2. A non-list answer means the Dart side could not be reached.
        // A list of two or more items holds a code and a message, for example ["e1","bad"] gives
        // onResult("e1","bad"). A shorter list, even an empty one, means success and gives two
        // nulls.
        RemovalReply removal = (RemovalReply) owner;
        if (!(answer instanceof List)) {
            removal.onResult("channel-error", "Unable to establish connection on channel: "
                    + "'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.");
        } else if (((List) answer).size() > 1) {
            // String.valueOf turns a null element into the text "null" instead of throwing.
            removal.onResult(String.valueOf(((List) answer).get(0)), String.valueOf(((List) answer).get(1)));
        } else {
            removal.onResult(null, null);
        }
    }

    /**
     * This is valid only for kinds 1 and 3, whose owner is the plugin.
     */
    private Activity activity() {
        return ((UmengPlugin) owner).activity;
    }
}
