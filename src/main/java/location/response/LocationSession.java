/*
 * Carries one location request: payload bytes, request input, point list and listener. It gets a
 * random UUID session id, or "unknow" if generating one throws. Mutable flags cover compression,
 * caching, mode, state and submission.
 */
package location.response;

import app.estimate.EditorSession;

import app.location.core.PluginBridge;

import request.RequestInput;

import device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class LocationSession extends EditorSession {
    public final PluginBridge listener;
    public final byte[] payload;
    public final RequestInput request;
    public final List points;
    public boolean compressed = false;
    public final String sessionId;
    public boolean submitted;
    public int errorCode = 0;
    public boolean enableCache = true;
    public String version = "5.5";
    public boolean test = false;

    public int mode;

    public LocationSession(RequestInput request, byte[] data, ArrayList points, PluginBridge listener) {
        super(2);
        this.request = request;
        this.payload = data;
        this.points = points;
        this.listener = listener;
        String sessionId;
        try {
            sessionId = UUID.randomUUID().toString();
        } catch (Throwable t) {
            sessionId = "unknow";
        }
        this.sessionId = sessionId;
    }

    public boolean forceRefresh;
    public boolean hasFixed;
    public int state;

    /**
     * Active once a fix is held, or always while DeviceInfo.alwaysActive is set.
     */
    public final boolean isActive() {
        return hasFixed || DeviceInfo.alwaysActive;
    }

    /** A failed send (PushUtils): the code is kept for the caller waiting on this session. */
    public void onError(Exception e, int code, app.collect.LocationRequest request) {
        // The code is written before notifyAll, so a thread waiting on this session's monitor can
        // read it once it reacquires the lock.
        this.errorCode = code;
        synchronized (this) {
            notifyAll();
        }
    }
}
