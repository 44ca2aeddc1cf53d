// Stand-in for the Flutter embedding: the keyboard manager's responder contract and its
// character combiner (dead keys followed by a base character).
package io.flutter.embedding.android;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * Unlike Flutter's KeyboardManager, this stub has no constructor, responder list or event
 * handling, and its ViewDelegate asks only for the messenger, not text-input or redispatch hooks.
 */
public class KeyboardManager {
    /** The view the keyboard manager serves. */
    public interface ViewDelegate {
        io.flutter.plugin.common.BinaryMessenger getBinaryMessenger();
    }

    public interface Responder {
        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean canHandleEvent);
        }

        void handleEvent(KeyEvent keyEvent, OnKeyEventHandledCallback onKeyEventHandledCallback);
    }

    public static class CharacterCombiner {
        private int combiningCharacter = 0;

        public Character applyCombiningCharacterToBaseCharacter(int newCharacterCodePoint) {
            char complexCharacter = (char) newCharacterCodePoint;
            boolean isCombining = (newCharacterCodePoint & KeyCharacterMap.COMBINING_ACCENT) != 0;
            if (isCombining) {
                int plainCodePoint = newCharacterCodePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
                combiningCharacter = combiningCharacter != 0
                        ? KeyCharacterMap.getDeadChar(combiningCharacter, plainCodePoint) : plainCodePoint;
            } else if (combiningCharacter != 0) {
                int combined = KeyCharacterMap.getDeadChar(combiningCharacter, newCharacterCodePoint);
                if (combined > 0) {
                    complexCharacter = (char) combined;
                }
                combiningCharacter = 0;
            }
            return complexCharacter;
        }
    }
}
