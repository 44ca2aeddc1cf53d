/*
 * Builds the seven-slot table that ProtoMessage.dynamicMethod uses to turn a
 * GeneratedMessageLite.MethodToInvoke ordinal into its switch case numbers 1 to 7. Each slot from
 * 0 to 6 gets a distinct case; for example, slot 3 gives case 1, a new ProtoMessage, and slot 0
 * gives case 6.
 */
package app.location.core;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public abstract class StateIndexMap {
    public static final int[] STATE_MAP;

    static {
        GeneratedMessageLite.MethodToInvoke.values();
        // Seven slots cover ordinals 0 to 6; a larger ordinal would throw
        // ArrayIndexOutOfBoundsException in the lookup.
        STATE_MAP = new int[7];
        try {
            STATE_MAP[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_MAP[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_MAP[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_MAP[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_MAP[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_MAP[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATE_MAP[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
