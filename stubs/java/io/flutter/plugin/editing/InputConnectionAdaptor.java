// Stand-in for the Flutter embedding: the input connection over a Flutter text field's editing
// state, with arrow-key caret movement.
package io.flutter.plugin.editing;

import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public class InputConnectionAdaptor extends BaseInputConnection {
    public final SpannableStringBuilder editable;
    public final EditorInfo editorInfo;

    public InputConnectionAdaptor(View view, SpannableStringBuilder editable, EditorInfo editorInfo) {
        super(view, true);
        this.editable = editable;
        this.editorInfo = editorInfo;
    }

    @Override
    public android.text.Editable getEditable() {
        return editable;
    }

    /** Moves the caret one char left (or right); with shift the selection grows. */
    public boolean handleHorizontalMovement(boolean isLeft, boolean isShiftPressed) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0 || end < 0) {
            return false;
        }
        int next = Math.max(0, Math.min(editable.length(), end + (isLeft ? -1 : 1)));
        if (isShiftPressed) {
            setSelection(start, next);
        } else {
            setSelection(next, next);
        }
        return true;
    }

    /** Moves the caret to the start (up) or end (down) of the text; with shift the selection grows. */
    public boolean handleVerticalMovement(boolean isUp, boolean isShiftPressed) {
        int start = Selection.getSelectionStart(editable);
        if (start < 0) {
            return false;
        }
        int next = isUp ? 0 : editable.length();
        if (isShiftPressed) {
            setSelection(start, next);
        } else {
            setSelection(next, next);
        }
        return true;
    }
}
