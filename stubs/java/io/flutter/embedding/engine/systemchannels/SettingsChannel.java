// Stand-in for the Flutter embedding: the flutter/settings channel. Each configuration sent to the
// framework waits in the configuration queue (a com.xiaomi.push.service.G_2, queue in b) until the
// framework's reply (the app's ChannelHandler) removes it.
package io.flutter.embedding.engine.systemchannels;

import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateFormat;

import app.core2.ChannelHandler;

import com.xiaomi.push.service.G_2;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SettingsChannel {
    public static final G_2 CONFIGURATION_QUEUE = new G_2();
    private static int nextGeneration = Integer.MIN_VALUE;

    public static class SentConfiguration {
        public final int generationNumber;

        public SentConfiguration(int generationNumber) {
            this.generationNumber = generationNumber;
        }
    }

    /** Sends the user settings of context, as a Flutter view does when it attaches. */
    public static void send(BinaryMessenger messenger, Context context) {
        SentConfiguration configuration = new SentConfiguration(nextGeneration++);
        ((ConcurrentLinkedQueue) CONFIGURATION_QUEUE.b).add(configuration);
        Configuration config = context.getResources().getConfiguration();
        Map<String, Object> message = new HashMap<>();
        message.put("textScaleFactor", config.fontScale);
        message.put("alwaysUse24HourFormat", DateFormat.is24HourFormat(context));
        message.put("platformBrightness", (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light");
        message.put("configurationId", configuration.generationNumber);
        new BasicMessageChannel<Object>(messenger, "flutter/settings", JSONMessageCodec.INSTANCE)
                .send(message, new ChannelHandler(2, configuration, CONFIGURATION_QUEUE));
    }
}
