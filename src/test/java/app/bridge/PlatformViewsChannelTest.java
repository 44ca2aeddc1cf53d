/*
 * Tests the flutter/platform_views channel end to end under Robolectric. Each call goes through
 * FakeDart into the engine's PlatformViewsController, and the test checks the replies and the
 * controller's state. One test registers a view factory and takes a view through create, resize,
 * offset, touch, direction, focus, sync and dispose. The other test checks that an unknown id and
 * an unknown view type come back as FlutterException errors.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.MotionEvent;
import android.view.View;

import io.flutter.embedding.engine.FakeDart;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** flutter/platform_views: ValueHolder.onMethodCall through PluginBridge to the engine's controller. */
@RunWith(RobolectricTestRunner.class)
public class PlatformViewsChannelTest {
    final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), new FakeDart());
    /**
     * MotionEvent.obtain stores copies of the events, so they outlive the dispatch.
     */
    final List<MotionEvent> touches = new ArrayList<>();

    Object call(String method, Object args) {
        return FakeDart.call(engine.getDartExecutor(), "flutter/platform_views", method, args);
    }

    /**
     * Builds an ordered map from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void createsDrivesAndDisposesAView() {
        PlatformViewsController controller = engine.getPlatformViewsController();
        controller.factories.put("test/view", context -> {
            View view = new View(context);
            view.setOnTouchListener((v, event) -> touches.add(MotionEvent.obtain(event)));
            return view;
        });
        // The create call answers with the new view's id, 1 here.
        assertEquals(1, ((Number) call("create", map("id", 1, "viewType", "test/view", "width", 100.0, "height", 50.0, "direction", 0))).intValue());
        Map size = (Map) call("resize", map("id", 1, "width", 20.0, "height", 10.0));
        assertEquals(20.0, ((Number) size.get("width")).doubleValue(), 0);
        assertNull(call("offset", map("id", 1, "top", 2.0, "left", 3.0)));
        // The offset's left of 3.0 becomes the view's translationX.
        assertEquals(3f, controller.getPlatformViewById(1).getTranslationX(), 0);
        // The 5.0 in the pointer coordinate list is checked below as the x of the recorded event,
        // which shows the touch reached the view's listener.
        assertNull(call("touch", Arrays.asList(1, 0, 0, 0, 1, Arrays.asList(Arrays.asList(0, 1)),
                Arrays.asList(Arrays.asList(0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 5.0, 6.0)), 0, 0, 1.0, 1.0, 0, 0, 0, 0, 0)));
        assertEquals(5f, touches.get(0).getX(), 0);
        assertNull(call("setDirection", map("id", 1, "direction", 1)));
        assertNull(call("clearFocus", 1));
        // Passing false turns off the controller's synchronizeToNativeViewHierarchy flag.
        assertNull(call("synchronizeToNativeViewHierarchy", false));
        assertFalse(controller.synchronizeToNativeViewHierarchy);
        assertNull(call("dispose", map("id", 1)));
        assertNull(controller.getPlatformViewById(1));
        // An unhandled method answers NOT_IMPLEMENTED instead of throwing.
        assertEquals(FakeDart.NOT_IMPLEMENTED, call("no such method", null));
    }

    @Test
    public void unknownViewIdAndTypeAreErrors() {
        try {
            // No view 7 exists, so resize fails with the code "error" and a message naming the id.
            call("resize", map("id", 7, "width", 20.0, "height", 10.0));
            fail();
        } catch (FlutterException e) {
            assertEquals("error", e.code);
            assertTrue(e.getMessage(), e.getMessage().contains("Trying to resize unknown platform view with id: 7"));
        }
        try {
            // No factory is registered for no/such/type, so create is rejected.
            call("create", map("id", 2, "viewType", "no/such/type", "width", 1.0, "height", 1.0, "direction", 0));
            fail();
        } catch (FlutterException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("unregistered type: no/such/type"));
        }
    }
}
