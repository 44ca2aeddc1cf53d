/*
 * Starts MainActivity with a fake Dart side and sends JSON method calls on the app's own push,
 * autostart, device and location channels, idling the main looper until replies arrive. The push
 * calls answer null once, autostart opens the app details screen, device metadata answers once
 * with keys in a fixed order, and getCurrentLocation checks its preconditions in a fixed order. A
 * permission request keeps the location call pending until it is cancelled or the location client
 * fails. Replies are decoded into values, "error CODE" strings or the not-implemented marker, so
 * each assertion compares plain values.
 */
package com.ninepoch.gdjg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FakeDart;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own channels (NativeMethodHandler types 0 to 3) as MainActivity registers them. */
@RunWith(RobolectricTestRunner.class)
public class AppChannelsTest {
    MainActivity activity;

    @Before
    public void start() {
        // The fake is installed before the activity is built, and cleared after each test because
        // it lives in a static field.
        FlutterActivity.dart = new FakeDart();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void noDart() {
        FlutterActivity.dart = null;
    }

    /** Sends a call and runs the main looper (up to the given looper time) until replies come. */
    List<Object> call(String channel, String method, Object args, long waitMillis) {
        List<Object> replies = new ArrayList<>();
        assertTrue(activity.getFlutterEngine().getDartExecutor().dispatchFromDart("com.ninepoch.gdjg/" + channel,
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)), reply -> replies.add(decode(reply))));
        for (long waited = 0; replies.isEmpty() && waited <= waitMillis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return replies;
    }

    /**
     * A null buffer means not implemented, and an error envelope becomes "error " plus its code,
     * so failures can sit in the same list as results.
     */
    static Object decode(ByteBuffer reply) {
        if (reply == null) {
            return FakeDart.NOT_IMPLEMENTED;
        }
        try {
            return JSONMethodCodec.INSTANCE.decodeEnvelope(reply);
        } catch (FlutterException e) {
            return "error " + e.code;
        }
    }

    /**
     * Puts the three arguments getCurrentLocation reads into one map; the values are passed as
     * Objects so a test can hand over any type.
     */
    static Map<String, Object> location(Object privacyAccepted, String apiKey, Object allowPermissionRequest) {
        Map<String, Object> args = new HashMap<>();
        args.put("privacyAccepted", privacyAccepted);
        args.put("apiKey", apiKey);
        args.put("allowPermissionRequest", allowPermissionRequest);
        return args;
    }

    @Test
    public void pushProbeRepliesOnceAndPolicyGrantRepliesNull() {
        // No push service here: the register callback fails and the probe answers null, once.
        assertEquals(Arrays.asList((Object) null), call("push", "probePushRegistration", null, 1000));
        // submitPolicyGrantResult takes the grant as a bare boolean argument and also answers
        // null.
        assertEquals(Arrays.asList((Object) null), call("push", "submitPolicyGrantResult", true, 1000));
        // An unknown method on the push channel gets a null buffer, decoded as the not-implemented
        // marker.
        assertEquals(Arrays.asList(FakeDart.NOT_IMPLEMENTED), call("push", "noSuchMethod", null, 0));
    }

    @Test
    public void autostartOpensTheAppDetailsScreen() {
        // The call answers true and starts an activity whose action is the application details
        // settings screen.
        assertEquals(Arrays.asList((Object) true), call("autostart", "openAutostartSettings", null, 0));
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void deviceMetadataRepliesOnceAfterTheOaidRaceAndInstallationInfoAtOnce() {
        List<Object> replies = call("device", "getDeviceMetadata", null, 2000);
        // Two more seconds of looper time pass after the first reply, so a second reply from the
        // other side of the race would still be caught by the size check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, replies.size());
        Map map = (Map) replies.get(0);
        // The comparison uses the map's key order, so the reply has to keep its keys in insertion
        // order.
        assertEquals(Arrays.asList("osVersion", "deviceBrand", "deviceModel", "androidId", "networkType", "oaid", "channel"),
                new ArrayList<>(map.keySet()));
        assertEquals("dev", map.get("channel"));
        Map info = (Map) call("device", "getInstallationInfo", null, 0).get(0);
        assertEquals(35, ((Number) info.get("osApiLevel")).intValue());
    }

    @Test
    public void currentLocationChecksPrivacyKeyServiceAndPermissionInOrder() {
        // Privacy is checked first: with privacy refused the call fails even though the key and
        // the permission flag are fine.
        assertEquals(Arrays.asList("error PRIVACY_NOT_ACCEPTED"), call("location", "getCurrentLocation", location(false, "k", true), 0));
        // A key of one space counts as missing, so the key is checked after trimming.
        assertEquals(Arrays.asList("error KEY_MISSING"), call("location", "getCurrentLocation", location(true, " ", true), 0));
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(false);
        // With the location service off the call fails before any permission is looked at.
        assertEquals(Arrays.asList("error SERVICE_DISABLED"), call("location", "getCurrentLocation", location(true, "k", true), 0));
        shadowOf(manager).setLocationEnabled(true);
        // Without the permission and with allowPermissionRequest false the call fails with
        // PERMISSION_COOLDOWN, and no request code is stored, so it stays at -1.
        assertEquals(Arrays.asList("error PERMISSION_COOLDOWN"), call("location", "getCurrentLocation", location(true, "k", false), 0));
        assertEquals(-1, activity.locationRequestCode);
    }

    @Test
    public void permissionRequestKeepsTheCallPendingUntilCancelled() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        // With a permission request under way the call stays unanswered and a positive request
        // code is stored.
        List<Object> first = call("location", "getCurrentLocation", location(true, "k", true), 0);
        assertTrue(first.isEmpty());
        assertTrue(activity.locationRequestCode > 0);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // While the first call is pending, a second one is refused with LOCATION_BUSY.
        assertEquals(Arrays.asList("error LOCATION_BUSY"), call("location", "getCurrentLocation", location(true, "k", true), 0));
        // cancelLocation answers null itself and also ends the pending call with
        // LOCATION_CANCELLED, clearing the stored result.
        assertEquals(Arrays.asList((Object) null), call("location", "cancelLocation", null, 0));
        assertEquals(Arrays.asList("error LOCATION_CANCELLED"), first);
        assertNull(activity.pendingLocationResult);
    }

    @Test
    public void grantedPermissionStartsTheAmapClientWhoseFailureIsAnswered() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        List<Object> replies = call("location", "getCurrentLocation", location(true, "k", true), 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission result is delivered with the stored request code and grant result 0,
        // which is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(activity.locationRequestCode,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        // The AMap client can't reach its servers here: it answers with an error, which the
        // listener turns into LOCATION_UNAVAILABLE.
        for (int i = 0; i < 600 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(Arrays.asList("error LOCATION_UNAVAILABLE"), replies);
        // After the failure is answered the activity no longer holds a location client.
        assertNull(activity.locationClient);
    }
}
