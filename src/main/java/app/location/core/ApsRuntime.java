package app.location.core;

/** Network runtime of a location request: its handler, callback and payload bridge. */
public class ApsRuntime {
    public Object handler;
    public Object callback;
    public Object bridge;

    /** A location-server answer: body, headers by name, and the csid / request id the server gave. */
    public Object body;
    public Object headers;
    public Object csid;
    public Object requestId;
}
