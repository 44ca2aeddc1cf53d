// Stand-in for the Meizu push SDK's bundled tracker emitter start: load() runs once (started).
package app.tracker;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncLoader {
    public final AtomicBoolean started = new AtomicBoolean(false);

    public abstract void load();
}
