/*
 * Checks that PushUtils.getRegInfo builds its "RegInfo" string from "~"-separated fields and
 * copies the token saved under "fcm_push_token_v2" in the "mipush_extra" preferences into the
 * token field, which stays empty until a token is saved.
 */
package app.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push registration info is built from the vendor token stored in "mipush_extra". */
@RunWith(RobolectricTestRunner.class)
public class RegInfoTest {
    @Test
    public void regInfoCarriesTheStoredTokenOrNone() {
        Context app = RuntimeEnvironment.getApplication();
        String empty = (String) PushUtils.getRegInfo(app, AssemblePushType.ASSEMBLE_PUSH_FCM).get("RegInfo");
        // commit writes synchronously, so the very next getRegInfo call already sees the token.
        app.getSharedPreferences("mipush_extra", 0).edit().putString("fcm_push_token_v2", "tok-1").commit();
        String stored = (String) PushUtils.getRegInfo(app, AssemblePushType.ASSEMBLE_PUSH_FCM).get("RegInfo");
        // The two strings differ only in the token field: with no token saved it reads "token:"
        // followed directly by "~".
        assertEquals(empty.replace("token:~", "token:tok-1~"), stored);
        assertEquals("brand:FCM~token:tok-1~package_name:com.ninepoch.gdjg~version:50909", stored);
    }
}
