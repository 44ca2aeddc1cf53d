package com.xiaomi.push.service;

/** Merged tuple class (kind, b, c). Camera reply role (DispatchTask kind 10): b = the reply, c = the values. */
public final class S_2 {
    public final int kind;
    public Object b;
    public Object c;

    public S_2(int kind, Object b, Object c) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    /** Gateway role (AppContext.pushService): b = the LocalGateway, c = the host's schema factory. */
    public S_2(app.location.core.SchemaFactory factory) {
        this(2, new gateway.LocalGateway(), factory);
    }
}
