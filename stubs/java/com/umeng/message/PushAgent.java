// Stand-in for the Umeng push SDK (com.umeng.umsdk:push, not served here). There is no push service
// here: registration, settings and alias calls answer their callbacks with a failure, so the
// app's reply paths run; the handlers are kept so a test can deliver messages through them.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;

public class PushAgent {
    static final String NO_SERVICE = "no push service here";
    private static PushAgent instance;

    public UmengMessageHandler messageHandler;
    public UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", NO_SERVICE);
    }

    public String getRegistrationId() {
        return "";
    }

    public void enable(UPushSettingCallback callback) {
        callback.onFailure("-1", NO_SERVICE);
    }

    public void disable(UPushSettingCallback callback) {
        callback.onFailure("-1", NO_SERVICE);
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, NO_SERVICE);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, NO_SERVICE);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }
}
