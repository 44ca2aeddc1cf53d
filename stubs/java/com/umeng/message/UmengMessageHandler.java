// Stand-in for the Umeng push SDK (com.umeng.umsdk:push, not served here): the message handler base;
// the SDK's default handling (showing the notification) is not part of the stand-in.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage msg) {}

    public void dealWithCustomMessage(Context context, UMessage msg) {}
}
