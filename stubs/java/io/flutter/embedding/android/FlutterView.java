// Stand-in for the Flutter embedding: the view that shows Flutter content and takes key input for
// it (its messenger and text input plugin).
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.editing.TextInputPlugin;

public class FlutterView extends FrameLayout implements KeyboardManager.ViewDelegate {
    public final BinaryMessenger messenger;
    public TextInputPlugin textInputPlugin;

    public FlutterView(Context context, BinaryMessenger messenger) {
        super(context);
        this.messenger = messenger;
        this.textInputPlugin = new TextInputPlugin(this);
    }

    @Override
    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }
}
