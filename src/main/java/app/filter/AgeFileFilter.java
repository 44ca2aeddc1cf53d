package app.filter;

import java.io.File;
import java.io.FileFilter;

// Accepts files last modified before the given time (milliseconds, as text).
public final class AgeFileFilter implements FileFilter {

    public final long cutoff;

    public AgeFileFilter(String cutoffMillis) {
        this.cutoff = Long.parseLong(cutoffMillis);
    }

    @Override
    public boolean accept(File file) {
        return file.lastModified() < cutoff;
    }
}
