// Stand-in for the Xiaomi push SDK's packet id generator.
package com.xiaomi.push.service;

import java.util.concurrent.atomic.AtomicLong;

public final class f0_2 {
    private static final AtomicLong next = new AtomicLong(System.currentTimeMillis());

    public static String a() {
        return Long.toString(next.incrementAndGet(), 36);
    }
}
