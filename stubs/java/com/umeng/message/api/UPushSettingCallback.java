// Stand-in for the Umeng push SDK (com.umeng.umsdk:push, not served here): the enable/disable callback.
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
