package common;

import java.util.concurrent.ConcurrentHashMap;

/** Extra parameters sent with the next network request that asks for them (withParams). */
public final class RequestParams {
    public static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    private RequestParams() {
    }
}
