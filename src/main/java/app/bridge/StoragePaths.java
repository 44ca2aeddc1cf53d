package app.bridge;

import util.FileUtils;

/** Directories of downloaded collection data. */
public final class StoragePaths {
    /** Hot-area (city grid) files, under the engine's files directory set by InitThread. */
    public static final String rootDir = FileUtils.filesDir + "/hot_area";
}
