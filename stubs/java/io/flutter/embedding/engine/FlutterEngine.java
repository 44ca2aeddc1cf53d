// Stand-in for the Flutter embedding: the engine: its Dart executor and the system channels it
// opens on it when it starts, each answered by the app's handler that stands for Flutter's own.
package io.flutter.embedding.engine;

import android.content.Context;

import app.bridge.ValueHolder;
import app.core2.ChannelHandler;
import app.location.core.PluginBridge;
import app.sdk.SdkManager;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.LocalizationChannel;
import io.flutter.embedding.engine.systemchannels.RestorationChannel;
import io.flutter.embedding.engine.systemchannels.SettingsChannel;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.PlatformViewsController2;

import platformviews.PlatformViewsChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor;
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private final PlatformViewsController2 platformViewsController2 = new PlatformViewsController2();
    private final RestorationChannel restorationChannel;
    private final FlutterJNI flutterJNI = new FlutterJNI();

    public FlutterEngine(Context context, DartExecutor.DartSide dart) {
        this.dartExecutor = new DartExecutor(dart);
        // flutter/platform_views: the delegator sends each call to the controller holding the view.
        platformViewsController.context = context;
        new PlatformViewsChannel(dartExecutor).handler = new PluginBridge(platformViewsController, platformViewsController2);
        // flutter/sensitivecontent (ValueHolder kind 17) and flutter/localization (ChannelHandler type 10).
        new ValueHolder(dartExecutor);
        ChannelHandler localization = new ChannelHandler(dartExecutor);
        // flutter/accessibility (SdkManager kind 10), its semantics actions going to the engine.
        new SdkManager(dartExecutor, flutterJNI);
        restorationChannel = new RestorationChannel(dartExecutor);
        // The localization plugin: a string resource of the app, in the locale asked for.
        localization.context = (LocalizationChannel.LocalizationMessageHandler) (key, locale) -> {
            Context localized = context;
            if (locale != null) {
                android.content.res.Configuration config = new android.content.res.Configuration(context.getResources().getConfiguration());
                config.setLocale(java.util.Locale.forLanguageTag(locale.replace('_', '-')));
                localized = context.createConfigurationContext(config);
            }
            int id = localized.getResources().getIdentifier(key, "string", context.getPackageName());
            return id != 0 ? localized.getResources().getString(id) : null;
        };
        // The user settings, as a Flutter view sends them when it attaches.
        SettingsChannel.send(dartExecutor, context);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public RestorationChannel getRestorationChannel() {
        return restorationChannel;
    }
}
