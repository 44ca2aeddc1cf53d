/*
 * Switches the signal monitor on and off by message on the looper given to the constructor, so
 * changes made here happen on that looper's thread. Both messages are idempotent: a start while
 * running and a stop while stopped do nothing, and other message codes are ignored.
 */
package app.signal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core2.SignalMonitor;
import collection.CollectionCallback;
import logging.Logger2;

/**
 * Handler of the signal monitor on the engine looper. Message 1 starts monitoring (readings reset),
 * message 2 stops it.
 */
public final class SignalHandler extends Handler {

    public final SignalMonitor monitor;
    public final CollectionCallback callback;

    public SignalHandler(SignalMonitor monitor, Looper looper, CollectionCallback callback) {
        super(looper);
        this.monitor = monitor;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!monitor.running) {
                    SignalState state = monitor.state;
                    if (state != null) {
                        // Resets all seven readings to -1 so a new run does not reuse values from
                        // the previous one; a null state is skipped and monitoring still starts.
                        state.first = state.second = state.third = state.fourth = -1;
                        state.fifth = state.sixth = state.seventh = -1;
                    }
                    monitor.running = true;
                    Logger2.info("signalmon", "start");
                }
                return;
            case 2:
                if (monitor.running) {
                    monitor.running = false;
                    Logger2.info("signalmon", "stop");
                }
                return;
            default:
                return;
        }
    }
}
