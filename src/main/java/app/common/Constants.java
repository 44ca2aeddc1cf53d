/*
 * Shares the default mode value, zero, as a static constant.
 */
package app.common;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Constants {
    public static final int DEFAULT_MODE = 0;

    static {
        new CopyOnWriteArrayList<>();
    }
}
