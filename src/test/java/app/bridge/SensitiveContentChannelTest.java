/*
 * Checks the flutter/sensitivecontent channel through FakeDart. isSupported answers true, setting
 * sensitivity without a view fails, and an unknown method is not implemented.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import io.flutter.embedding.engine.FakeDart;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.FlutterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** flutter/sensitivecontent: registered by ValueHolder kind 17 when the engine starts. */
@RunWith(RobolectricTestRunner.class)
public class SensitiveContentChannelTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh engine with FakeDart in
     * place of a Dart runtime.
     */
    final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), new FakeDart());

    Object call(String method, Object args) {
        return FakeDart.call(engine.getDartExecutor(), "flutter/sensitivecontent", method, args);
    }

    @Test
    public void answersIsSupportedAndRejectsSettingWithoutAView() {
        assertEquals(true, call("SensitiveContent.isSupported", null));
        try {
            // No view was created here, so setting sensitivity 1 fails with a FlutterException
            // coded "error".
            call("SensitiveContent.setContentSensitivity", 1);
            fail();
        } catch (FlutterException e) {
            assertEquals("error", e.code);
        }
        // An unknown method name answers NOT_IMPLEMENTED instead of throwing.
        assertEquals(FakeDart.NOT_IMPLEMENTED, call("SensitiveContent.unknown", null));
    }
}
