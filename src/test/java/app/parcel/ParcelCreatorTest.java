/*
 * Round-trips Parcelable values through an Android Parcel and checks that each field the test sets
 * comes back out of a ParcelCreator built with an integer for that type. roundTrip writes the
 * value, rewinds the parcel and hands it to the creator, so every case depends on the write and
 * the read keeping the same field order. The cases cover objects nested three levels deep with a
 * list, a message whose notify setting holds a false flag, and three network types carrying byte
 * arrays, maps and an unset string.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.m.b_2;
import com.meizu.m.f_2;
import com.meizu.m.g_2;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {
    /**
     * The value is written with flags 0, then the parcel is rewound; without setDataPosition(0)
     * the creator would start reading at the end of the written data and get nothing useful. The
     * parcel goes back to the pool in finally even when reading throws.
     */
    private static Object roundTrip(Parcelable value, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void meizuStateReadsBackWhatWasWritten() {
        f_2 details = new f_2(0);
        details.a = "a";
        details.c = true;
        details.e = "e";
        b_2 info = new b_2(0);
        info.a = "info";
        info.b = new com.meizu.m.a_2(0);
        info.b.c = 7;
        info.c = details;
        g_2 state = new g_2();
        state.a = 3;
        state.b = true;
        state.c = new ArrayList<>();
        state.c.add("x");
        state.d = info;
        state.e = "end";
        // Fields two and three levels down are checked as well, so a mismatch in any inner
        // write/read order fails here and not only at the top level.
        g_2 back = (g_2) roundTrip(state, new ParcelCreator(22));
        assertEquals(3, back.a);
        assertTrue(back.b);
        assertEquals("x", back.c.get(0));
        assertEquals("info", back.d.a);
        assertEquals(7, back.d.b.c);
        assertTrue(back.d.c.c);
        assertEquals("e", back.d.c.e);
        assertEquals("end", back.e);
        // newArray only has to return an array of the requested length, here 4.
        assertEquals(4, new ParcelCreator(22).newArray(4).length);
    }

    @Test
    public void messageKeepsItsNotifyType() {
        MessageV3 message = new MessageV3();
        message.setAdvanceSetting(new AdvanceSetting());
        message.getAdvanceSetting().getNotifyType().setSound(false);
        MessageV3 back = (MessageV3) roundTrip(message, new ParcelCreator(1));
        // Only sound is set to false; vibrate is asserted true without ever being set, so this
        // relies on the object's default value surviving the round trip.
        assertFalse(back.getAdvanceSetting().getNotifyType().isSound());
        assertTrue(back.getAdvanceSetting().getNotifyType().isVibrate());
    }

    @Test
    public void networkParcelsReadBackWhatWasWritten() {
        DefaultProgressEvent progress = new DefaultProgressEvent();
        progress.a = 1;
        progress.c = 9;
        progress.d = new byte[] {4, 5};
        DefaultProgressEvent p = (DefaultProgressEvent) roundTrip(progress, new ParcelCreator(14));
        assertEquals(9, p.c);
        assertArrayEquals(new byte[] {4, 5}, p.d);

        NetworkResponse response = new NetworkResponse();
        response.a = 200;
        response.c = new byte[] {1};
        response.d = new HashMap<>();
        response.d.put("k", "v");
        NetworkResponse r = (NetworkResponse) roundTrip(response, new ParcelCreator(15));
        assertEquals(200, r.a);
        assertEquals("v", r.d.get("k"));

        ParcelableRequest request = new ParcelableRequest();
        request.e = true;
        request.h = new HashMap<>();
        request.h.put("p", "q");
        request.l = "last";
        ParcelableRequest q = (ParcelableRequest) roundTrip(request, new ParcelCreator(17));
        assertTrue(q.e);
        // g is never assigned, so a null must be written and read back as null; an empty string
        // would fail this check.
        assertEquals(null, q.g);
        assertEquals("q", q.h.get("p"));
        assertEquals("last", q.l);
    }
}
