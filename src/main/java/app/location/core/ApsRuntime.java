package app.location.core;

/** Network runtime of a location request: its handler, callback and payload bridge. */
public class ApsRuntime {
    public Object handler;
    public Object callback;
    public Object bridge;
}
