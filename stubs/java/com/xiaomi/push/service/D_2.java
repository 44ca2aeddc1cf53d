// Stand-in for the Xiaomi push SDK's batch-mode check; batch mode is off here.
package com.xiaomi.push.service;

public final class D_2 {
    public static boolean A() {
        return false;
    }
}
