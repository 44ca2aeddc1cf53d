package app.location.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.APSService;

import device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The service side of the location engine: bind with the client's key, id and device id. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceBindTest {
    @Test
    public void bindTakesTheExtrasAndReturnsTheMessengerBinder() {
        APSService aps = Robolectric.buildService(APSService.class).get();
        LocationService service = new LocationService(aps);
        DeviceInfo.deviceId = "before";
        IBinder binder = service.onBind(new Intent().putExtra("a", "client-key").putExtra("b", "client-1")
                .putExtra("d", "device-1").putExtra("as", "true"));
        assertNotNull(binder);
        assertEquals("client-key", ClientInfo.clientKey);
        assertEquals("client-1", ClientInfo.clientId);
        assertEquals("device-1", DeviceInfo.deviceId);

        // An empty key and device id leave the earlier ones; the client id is always replaced.
        assertNotNull(service.onBind(new Intent().putExtra("a", "").putExtra("d", "")));
        assertEquals("client-key", ClientInfo.clientKey);
        assertEquals(null, ClientInfo.clientId);
        assertEquals("device-1", DeviceInfo.deviceId);
    }
}
