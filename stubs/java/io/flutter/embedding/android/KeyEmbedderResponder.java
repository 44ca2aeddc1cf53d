// Stand-in for the Flutter embedding: the key responder that sends key data to the engine's
// embedder API. This host has no engine key-data channel, so it reports every event as not handled
// and leaves it to the other responders.
package io.flutter.embedding.android;

import android.view.KeyEvent;

import io.flutter.plugin.common.BinaryMessenger;

public class KeyEmbedderResponder implements KeyboardManager.Responder {
    public final BinaryMessenger messenger;

    public KeyEmbedderResponder(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void handleEvent(KeyEvent keyEvent, OnKeyEventHandledCallback onKeyEventHandledCallback) {
        onKeyEventHandledCallback.onKeyEventHandled(false);
    }
}
