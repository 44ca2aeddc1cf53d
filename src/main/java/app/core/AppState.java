/*
 * Holds process-wide static state: an enable flag and the application context.
 */
package app.core;

import android.content.Context;

public abstract class AppState {
    public static final String[] placeholders = {"", "", ""};
    public static volatile boolean enabled;
    public static volatile Context appContext;

}
