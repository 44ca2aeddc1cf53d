/*
 * Drives the push plugin's method channel on MainActivity's engine through FakeDart, and checks
 * the events the push handlers send back to Dart. Each test installs a new FakeDart as the static
 * Dart hook before building the activity, and clears it afterwards. A helper reduces failing calls
 * to their FlutterException code. Here the alias, push-setting and registration calls all fail.
 * Registration still installs the message and click handlers, and these forward messages to Dart
 * and record a pending open in preferences.
 */
package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ninepoch.gdjg.MainActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FakeDart;
import io.flutter.plugin.common.FlutterException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push plugin channel '<app>/umeng' and the push events it sends to Dart. */
@RunWith(RobolectricTestRunner.class)
public class UmengChannelTest {
    static final String CHANNEL = "com.ninepoch.gdjg/umeng";
    MainActivity activity;
    FakeDart dart;

    @Before
    public void start() {
        dart = new FakeDart();
        // Set before the activity is built, so the engine it creates sends through this FakeDart
        // from its first message on.
        FlutterActivity.dart = dart;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void noDart() {
        FlutterActivity.dart = null;
    }

    /**
     * Returns the code of a call that fails, or "no error" when the call answers normally; the
     * successful result itself is thrown away.
     */
    String error(String method, Object args) {
        try {
            FakeDart.call(activity.getFlutterEngine().getDartExecutor(), CHANNEL, method, args);
        } catch (FlutterException e) {
            return e.code;
        }
        return "no error";
    }

    @Test
    public void aliasAndPushSettingFailuresGiveTheirCodes() {
        Map<String, Object> args = new HashMap<>();
        args.put("alias", "user-1");
        args.put("type", "uid");
        // The push stand-in refuses (no push service here): each call answers with its own code.
        assertEquals("UMENG_ALIAS_FAILED", error("setAlias", args));
        assertEquals("UMENG_ALIAS_REMOVE_FAILED", error("removeAlias", args));
        assertEquals("UMENG_PUSH_SETTING_FAILED", error("enablePush", null));
        // An unknown method gets the not-implemented answer instead of an error code, so it is
        // checked directly rather than through error.
        assertEquals(FakeDart.NOT_IMPLEMENTED, FakeDart.call(activity.getFlutterEngine().getDartExecutor(), CHANNEL, "nope", null));
    }

    @Test
    public void registeredHandlersSendMessagesAndOpensToDart() throws Exception {
        // Registration itself fails (no push service here), but the handlers are set first.
        assertEquals("UMENG_PUSH_REGISTER_FAILED", error("register", null));
        // getInstance gives the same agent that the register call used, so it holds the handlers
        // installed there.
        PushAgent agent = PushAgent.getInstance(activity);
        UMessage message = new UMessage(new JSONObject().put("title", "hi"));
        agent.messageHandler.dealWithCustomMessage(activity, message);
        UMessage dismissed = new UMessage(new JSONObject().put("title", "gone"));
        // The dismissed message sent nothing to Dart when clicked, as the last two entries below
        // show.
        dismissed.dismiss = true;
        agent.notificationClickHandler.handleMessage(activity, dismissed);
        agent.notificationClickHandler.handleMessage(activity, message);
        // Runs any sends posted to the main thread before dart.sent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last two sent messages are compared, since startup sends others first; each
        // payload is the message JSON as a quoted string.
        assertEquals(Arrays.asList(
                CHANNEL + " onPushMessage \"{\\\"title\\\":\\\"hi\\\"}\"",
                CHANNEL + " onNotificationOpen \"{\\\"title\\\":\\\"hi\\\"}\""), dart.sent.subList(dart.sent.size() - 2, dart.sent.size()));
        // Opening the non-dismissed message also sets the pendingOpen flag in the gdjg.push
        // preferences.
        assertTrue(activity.getSharedPreferences("gdjg.push", 0).getBoolean("pendingOpen", false));
    }
}
