package app.tunnel;

/** The listener a tunnel reports back to; wrapper is the ServiceWrapper that owns the tunnel. */
public class TunnelCallback {
    public Object wrapper;
}
