/*
 * Checks that MainActivity's engine sends camera orientation events to Dart only when the display
 * rotation has changed. A static Dart hook on FlutterActivity records, in order, each call on the
 * camera fromPlatform channel as "method orientation". It records the name of any other camera
 * channel it sees. A back camera with sensor orientation 90 is registered first. The activity is
 * started, configuration-change broadcasts are sent with and without a change of rotation, and
 * then the activity is destroyed. After that, a further broadcast adds nothing.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.Surface;

import com.ninepoch.gdjg.MainActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDisplay;

/** Camera orientation events, joined at MainActivity's engine: sent to Dart only when the rotation changed. */
@RunWith(RobolectricTestRunner.class)
public class CameraOrientationTest {
    /**
     * Filled by the Dart hook; list order is message order, which the index checks below rely on.
     */
    private final List<String> sent = new ArrayList<>();

    @After
    public void clearDart() {
        // The hook is static, so it is cleared so that engines in later tests do not record into
        // this list.
        FlutterActivity.dart = null;
    }

    @Test
    public void configurationChangeSendsOrientationOnlyWhenRotationChanged() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        // Messages on channels that are not camera channels are dropped, so other startup traffic
        // does not shift the indexes the assertions read.
        FlutterActivity.dart = (channel, message, reply) -> {
            if (channel.equals("plugins.flutter.io/camera_android/fromPlatform")) {
                MethodCall call = JSONMethodCodec.INSTANCE.decodeMethodCall(message);
                sent.add(call.method + " " + call.argument("orientation"));
            } else if (channel.contains("camera_android")) {
                sent.add(channel);
            }
        };

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks posted during setup so their messages reach the hook before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // At rotation 0 the first event reports portraitUp, and it is the only camera message so
        // far.
        assertEquals(Arrays.asList("orientation_changed portraitUp"), sent);

        // Bad input: a configuration change whose rotation did not change sends nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        // The rotation is still 0, so the broadcast adds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());

        // Good input: the display turned upside down.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Rotation 180 is reported as portraitDown.
        assertEquals("orientation_changed portraitDown", sent.get(1));

        // The activity's end stops the events and sends the camera's closed event.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The closed event is recorded by its channel name, because it does not use the
        // fromPlatform channel.
        assertEquals("dev.flutter.pigeon.camera_android.CameraEventApi.closed.0", sent.get(2));
        // A configuration change after destroy adds nothing, so the count stays at three.
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, sent.size());
    }
}
