package app.location;

import app.push.ByteString;

/**
 * Merged holder picked by kind; each role adds its own members. Kind 0 (GNSS-AS fence session
 * cache, GpsLocationProvider): the fence file download state - downloading, lastFenceId and the
 * session's scheduler.
 */
public class ServiceWrapper {
    public final int kind;
    public volatile boolean downloading;
    public volatile Object lastFenceId;
    public ByteString scheduler;
    public Object state;
    public Object channel;
    public Object extra;
    public Object payload;
    /** Tunnel role (app.core2.ChannelHandler.startTunnel): its lock, session, looper callback, tunnel,
     *  collector, sensor action and the events that arrived before the tunnel. */
    public final byte[] lock = new byte[0];
    public Object session;
    public Object callback;
    public Object tunnel;
    public Object collector;
    public Object action;
    public Object pendingEvents = new java.util.ArrayList();

    public ServiceWrapper() {
        this(0);
    }

    public ServiceWrapper(int kind) {
        this.kind = kind;
    }

    /** Engine config role (InitThread): the client's ids, licence and app key, and its host objects. */
    public boolean extended;
    public Object uuid;
    public Object tid;
    public Object oaid;
    public Object license;
    public Object appKey;
    public Object resultHolder;
    public Object schemaFactory;
}
