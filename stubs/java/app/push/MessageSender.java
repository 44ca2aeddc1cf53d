// Stand-in for the Xiaomi push SDK's message sender; with no push service it only logs the message.
package app.push;

import android.content.Context;
import android.util.Log;

import app.core2.ClientInfoEvent;
import app.core2.MessageType;

public final class MessageSender {
    private static MessageSender instance;

    public static synchronized MessageSender getInstance(Context context) {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    /** An intent for the push service, addressed to this app's package. */
    public android.content.Intent createIntent() {
        return new android.content.Intent();
    }

    public void sendIntent(android.content.Intent intent) {
        Log.i("MessageSender", "no push service, dropped intent " + intent.getAction());
    }

    public void send(ClientInfoEvent event, MessageType type, boolean encrypt, String packageName) {
        Log.i("MessageSender", "no push service, dropped " + type + " " + event.action);
    }
}
