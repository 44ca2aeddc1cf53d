package messaging;

import android.os.Handler;
import android.os.Message;

import app.location.control.LocationStatus;

/**
 * Handler callback picked by kind. Kind 17 delivers a LocationStatus command bit (msg.what) to the
 * command listeners on the engine looper.
 */
public final class MessageCallback implements Handler.Callback {
    public final int kind;

    public MessageCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (kind == 17) {
            LocationStatus.notifyListeners(msg.what);
            return true;
        }
        return false;
    }
}
