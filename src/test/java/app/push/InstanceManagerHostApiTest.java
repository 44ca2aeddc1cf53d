/*
 * Starts MainActivity with a fake Dart side installed and sends messages to the webview instance
 * manager's host API on the activity's engine. Successful calls answer with a list holding null,
 * and a bad argument comes back as an error list instead of a thrown exception.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ninepoch.gdjg.MainActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FakeDart;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The webview instance manager's host API, registered when MainActivity's engine is configured. */
@RunWith(RobolectricTestRunner.class)
public class InstanceManagerHostApiTest {
    static final String API = "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.";

    @After
    public void noDart() {
        // The fake lives in a static field, so it is cleared after each test and does not leak
        // into other tests that build activities.
        FlutterActivity.dart = null;
    }

    @Test
    public void removeStrongReferenceAndClearAnswerAndABadIdentifierIsAnError() {
        FlutterActivity.dart = new FakeDart();
        DartExecutor executor = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        // removeStrongReference takes the identifier as its only list element; clear is sent with
        // no arguments at all.
        assertEquals(Collections.singletonList(null), FakeDart.send(executor, API + "removeStrongReference", Collections.singletonList(5)));
        assertEquals(Collections.singletonList(null), FakeDart.send(executor, API + "clear", null));
        // A string where a number identifier is expected fails the cast inside the handler, and
        // the reply is a three-element error list whose first entry names the exception.
        List error = (List) FakeDart.send(executor, API + "removeStrongReference", Arrays.asList("not an identifier"));
        assertEquals(3, error.size());
        assertTrue(String.valueOf(error.get(0)), String.valueOf(error.get(0)).contains("ClassCastException"));
    }
}
