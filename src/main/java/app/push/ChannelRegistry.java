/*
 * Builds a static map from each of four AssemblePushType values to its own new o0_2 instance,
 * filled once when the class loads.
 */
package app.push;

import com.xiaomi.push.service.o0_2;

import java.util.HashMap;

public abstract class ChannelRegistry {
    public static final HashMap channels;
    static {
        channels = new HashMap<>();
        o0_2 hms = new o0_2();
        channels.put(AssemblePushType.ASSEMBLE_PUSH_HUAWEI, hms);
        o0_2 fcm = new o0_2();
        channels.put(AssemblePushType.ASSEMBLE_PUSH_FCM, fcm);
        o0_2 cos = new o0_2();
        channels.put(AssemblePushType.ASSEMBLE_PUSH_COS, cos);
        o0_2 ftos = new o0_2();
        channels.put(AssemblePushType.ASSEMBLE_PUSH_FTOS, ftos);
    }
}
