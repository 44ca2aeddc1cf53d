package com.xiaomi.push.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.device2.PendingCallback;
import app.webview.ReplyHandler;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Merged holder class (a, b, c). Push-probe role: the Umeng register callback of
 * probePushRegistration (a = agent, b = the once-only flag, c = the pending reply). Either answer
 * is posted to the main thread as PendingCallback mode 0: the device token, or null on failure.
 */
public final class G_2 implements UPushRegisterCallback {
    public Object a;
    public Object b;
    public Object c;

    public G_2(PushAgent agent, AtomicBoolean handled, ReplyHandler reply) {
        this.a = agent;
        this.b = handled;
        this.c = reply;
    }

    /** Event-channel role (SdkManager kind 11): a = messenger, c = channel name, d = method codec. */
    public Object d;

    public G_2(io.flutter.plugin.common.BinaryMessenger messenger, String name, io.flutter.plugin.common.MethodCodec codec) {
        this.a = messenger;
        this.c = name;
        this.d = codec;
    }

    /**
     * Primitive-set role (SdkManager.wrapPrimitive): a = prefix -> entries, b = the primary
     * app.crypto.PrimitiveEntry, c = the monitoring annotations, d = the primitive class.
     */
    public G_2(java.util.concurrent.ConcurrentHashMap entries, app.crypto.PrimitiveEntry primary, Object annotations, Class primitiveClass) {
        this.a = entries;
        this.b = primary;
        this.c = annotations;
        this.d = primitiveClass;
    }

    /** String-joiner role: b = the StringBuilder, c = the separator between pairs. */
    /**
     * Settings-channel role (Flutter's SettingsChannel ConfigurationQueue): b = the configurations
     * sent to the framework and not yet acknowledged (app.core2.ChannelHandler.reply removes them).
     */
    public G_2() {
        this.b = new java.util.concurrent.ConcurrentLinkedQueue();
    }

    public G_2(String separator) {
        this.b = new StringBuilder();
        this.c = separator;
    }

    /** Appends key:value, after the separator unless it is the first pair. */
    public void l(String key, Object value) {
        StringBuilder sb = (StringBuilder) b;
        if (sb.length() > 0) {
            sb.append((String) c);
        }
        sb.append(key).append(':').append(value);
    }

    @Override
    public void onSuccess(String deviceToken) {
        new Handler(Looper.getMainLooper()).post(new PendingCallback(b, c, deviceToken, 0));
    }

    @Override
    public void onFailure(String errCode, String errDesc) {
        Log.w("MainActivity", "Push registration failed: " + errCode + " " + errDesc);
        new Handler(Looper.getMainLooper()).post(new PendingCallback(b, c, null, 0));
    }
}
