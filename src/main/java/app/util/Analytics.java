package app.util;

import logging.Logger2;

/** Named event marks for test runs (product id 8). */
public final class Analytics {
    public static void track(String event) {
        Logger2.info("Analytics", event);
    }
}
