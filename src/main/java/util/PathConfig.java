package util;

import java.io.File;

/** Paths of the engine's files relative to the working directory of a desktop (test) run. */
public final class PathConfig {
    private PathConfig() {
    }

    /** The zipped IOD model ("model/RF.zip"). */
    public static String getModelDir() {
        return "model" + File.separator + "RF.zip";
    }
}
