package events;

import android.database.ContentObserver;
import android.os.Handler;

import app.location.scan.MagnetometerState;

/** Settings observer that reports one system state event code to a MagnetometerState. */
public final class EventHandler extends ContentObserver {
    public final MagnetometerState state;
    public final int event;

    public EventHandler(MagnetometerState state, Handler handler, int event) {
        super(handler);
        this.state = state;
        this.event = event;
    }

    @Override
    public void onChange(boolean selfChange) {
        MagnetometerState.onStateChanged(state, event);
    }
}
