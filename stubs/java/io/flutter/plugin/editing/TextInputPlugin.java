// Stand-in for the Flutter embedding: the text input plugin of a view (its input method manager and
// the last input connection it created).
package io.flutter.plugin.editing;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

public class TextInputPlugin {
    public final View view;
    public InputConnection lastInputConnection;

    public TextInputPlugin(View view) {
        this.view = view;
    }

    public InputMethodManager getInputMethodManager() {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public InputConnection getLastInputConnection() {
        return lastInputConnection;
    }
}
