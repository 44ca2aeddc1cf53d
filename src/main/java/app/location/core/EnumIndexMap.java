/*
 * Holds a fixed nine-slot int table filled once when the class loads: slots 1 through 8 map to
 * their own index, and slot 0 maps to 9.
 */
package app.location.core;

public abstract class EnumIndexMap {
    public static final int[] ORDINAL_MAP;

    static {
        ORDINAL_MAP = new int[9];
        // 按序号填充映射表
        try {
            ORDINAL_MAP[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINAL_MAP[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINAL_MAP[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINAL_MAP[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINAL_MAP[5] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINAL_MAP[6] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINAL_MAP[7] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINAL_MAP[8] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Slot 0 is written last, so a lookup at index 0 gives 9, and any index of 9 or more
            // throws ArrayIndexOutOfBoundsException.
            ORDINAL_MAP[0] = 9;
        } catch (NoSuchFieldError e) {
        }

    }
}
