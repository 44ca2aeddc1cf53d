package com.xiaomi.push.service;

import app.bridge2.MemoryStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * Merged class. Instances are plain per-key holders (ChannelRegistry, LocatorRegistry). The static
 * c(request) runs an HTTP call and returns its response as a MemoryStore (type 0: notifyId = code,
 * payloads = message, keys = body bytes, idGenerator = the request).
 */
public final class o0_2 {
    private static final OkHttpClient client = new OkHttpClient();
    public Object value;

    /**
     * LocatorRegistry role: the locator plugin for a provider id ("9" = the Huawei HMS RTK
     * locator). No such plugin ships with this build, so there is none (CityLocator then skips it).
     */
    public Object o(String providerId) {
        return null;
    }

    public static MemoryStore c(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            MemoryStore store = new MemoryStore((byte) 0, 0);
            store.idGenerator = request;
            store.notifyId = response.code();
            store.payloads = response.message();
            ResponseBody body = response.body();
            store.keys = body != null ? body.bytes() : new byte[0];
            return store;
        }
    }
}
