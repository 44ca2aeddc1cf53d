package app.sdk;

import java.util.UUID;

/** Ids for tunnel sessions. */
public final class SessionIds {
    public static String next() {
        return UUID.randomUUID().toString();
    }
}
