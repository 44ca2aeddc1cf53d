package app.tunnel;

/** A started collection tunnel: takes the events that the collector reports. */
public interface Tunnel {
    void sendEvent(boolean flag, int code, int arg1, int arg2);
}
