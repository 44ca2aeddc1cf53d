package app.log;

import java.io.FileWriter;
import java.io.IOException;

/**
 * The push-SDK log file (ServiceWrapper.holder of the file logger): FlushTask opens it at the
 * logger's path, appends the drained lines and closes it.
 */
public final class LogFileWriter {
    private FileWriter writer;

    /** Opens "pushsdk.log" in the logger's folder (".../pushSdk/<package>") for appending. */
    public void open(String path) throws IOException {
        java.io.File dir = new java.io.File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        writer = new FileWriter(new java.io.File(dir, "pushsdk.log"), true);
    }

    /** One line: prefix, tag, a space and the message. */
    public void write(String prefix, String tag, String message) throws IOException {
        writer.write(prefix + tag + " " + message + "\n");
    }

    public void close() throws IOException {
        FileWriter w = writer;
        writer = null;
        if (w != null) {
            w.close();
        }
    }
}
