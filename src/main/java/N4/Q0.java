package N4;

import java.io.File;
import java.io.OutputStream;

// The disk cache of an EditorSession editor: its directory (a) and how many values each entry holds (g).
public final class Q0 {

    /** Returned by an editor when no file can be opened: every write is dropped. */
    public static final OutputStream s = OutputStream.nullOutputStream();

    public final File a;
    public final int g;

    public Q0(File directory, int valueCount) {
        this.a = directory;
        this.g = valueCount;
    }
}
