package N4;

import java.io.File;

import app.estimate.EditorSession;

// A disk cache entry: its key, whether it was ever published (c), and its open editor (d).
public final class P0_2 {

    public final Q0 cache;
    public final String key;
    public boolean c;
    public EditorSession d;

    public P0_2(Q0 cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    /** The temporary file that value index is written to before the edit is committed. */
    public File d(int index) {
        return new File(cache.a, key + "." + index + ".tmp");
    }
}
