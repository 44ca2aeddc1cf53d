// Stand-in for the Umeng push SDK (com.umeng.umsdk:push, not served here): the alias set/remove callback.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean success, String message);
}
