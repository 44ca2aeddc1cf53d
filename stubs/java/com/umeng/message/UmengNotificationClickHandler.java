// Stand-in for the Umeng push SDK (com.umeng.umsdk:push, not served here): the notification click
// handler base; the SDK's default action (launching the app) is not part of the stand-in.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage msg) {}
}
