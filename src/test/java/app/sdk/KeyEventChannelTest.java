/*
 * Sends Android key events through a FlutterView attached to an activity and checks what reaches
 * Dart on flutter/keyevent and how the keyboard manager acts on Dart's "handled" answer. A handled
 * key is consumed after one message. An unhandled key is dispatched again through the root view,
 * comes back once and is let through without sending a second message. A keyboard-manager callback
 * object may answer only once, and the flutter/keyboard channel answers the state query and
 * reports unknown methods as not implemented.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import app.keyevent.CallbackState;
import app.log.SdkFacade;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FakeDart;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONMessageCodec;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Key events: a Flutter view's keyboard manager (SdkManager kind 9) sends them to Dart through
 * ChannelHandler type 7 on flutter/keyevent; each responder answers once through an SdkFacade.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyEventChannelTest {
    final FakeDart dart = new FakeDart();
    final DartExecutor executor = new DartExecutor(dart);
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final FlutterView view = new FlutterView(activity, executor);

    /**
     * Makes the fake Dart side answer every flutter/keyevent message with {"handled": handled}
     * encoded as JSON; any other channel gets a null reply.
     */
    void answerHandled(boolean handled) {
        Map<String, Object> answer = Collections.singletonMap("handled", handled);
        dart.answer = channel -> "flutter/keyevent".equals(channel) ? JSONMessageCodec.INSTANCE.encodeMessage(answer) : null;
    }

    @Test
    public void keyDownGoesToDartAndIsHandledThere() {
        answerHandled(true);
        // The view is attached before dispatching so that its keyboard manager has a window and
        // root view to work with.
        activity.setContentView(view);
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        String sent = dart.sent.get(0);
        // 29 is the Android key code of KEYCODE_A, so the message carries the raw key code and a
        // "keydown" type.
        assertTrue(sent, sent.startsWith("flutter/keyevent {") && sent.contains("\"type\":\"keydown\"") && sent.contains("\"keyCode\":29"));
        // A handled key produces exactly one message, with no second send.
        assertEquals(1, dart.sent.size());
        // The keyboard channel answers the framework's state query.
        assertEquals(Collections.emptyMap(), FakeDart.call(executor, "flutter/keyboard", "getKeyboardState", null));
    }

    @Test
    public void unhandledKeyIsRedispatchedOnceAndACallbackAnswersOnlyOnce() {
        answerHandled(false);
        activity.setContentView(view);
        // The view takes focus, and the looper is idled so focus settles before dispatching; the
        // redispatch through the root view needs a focused view to come back to.
        view.setFocusable(true);
        view.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // Redispatched through the root view, it comes back once and is let through.
        assertEquals(1, dart.sent.size());
        // No "KeyboardManager" log entry means the redispatched event was recognised as the same
        // event and not reported.
        assertTrue(ShadowLog.getLogsForTag("KeyboardManager").isEmpty());

        SdkFacade callback = new SdkFacade();
        // The callback is bound to the view's keyboard manager and an up event for B; the first
        // answer is accepted and a second one throws IllegalStateException.
        callback.delegate = new CallbackState(view.keyboardManager, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B));
        callback.onKeyEventHandled(true);
        assertThrows(IllegalStateException.class, () -> callback.onKeyEventHandled(true));
        assertEquals(FakeDart.NOT_IMPLEMENTED, FakeDart.call(executor, "flutter/keyboard", "unknown", null));
    }
}
