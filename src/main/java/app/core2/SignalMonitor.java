package app.core2;

import app.signal.SignalState;

// The engine's signal monitor: its readings (state), its SignalHandler and its sensor listener.
public final class SignalMonitor {

    public SignalState state;
    public Object handler;
    public Object action;
    /** True between message 1 (start) and message 2 (stop) of the SignalHandler. */
    public volatile boolean running;
}
