// Stand-in for the Flutter embedding: the view that shows Flutter content and takes key input for
// it (its messenger, text input plugin, and keyboard manager: the app's SdkManager kind 9, which
// gets each key event first).
package io.flutter.embedding.android;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import app.sdk.SdkManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.editing.TextInputPlugin;

public class FlutterView extends FrameLayout implements KeyboardManager.ViewDelegate {
    public final BinaryMessenger messenger;
    public TextInputPlugin textInputPlugin;
    public final SdkManager keyboardManager;

    public FlutterView(Context context, BinaryMessenger messenger) {
        super(context);
        this.messenger = messenger;
        this.textInputPlugin = new TextInputPlugin(this);
        this.keyboardManager = new SdkManager(this);
    }

    @Override
    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return keyboardManager.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }
}
