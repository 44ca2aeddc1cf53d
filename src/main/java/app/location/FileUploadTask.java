package app.location;

import logging.Logger2;

import util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Result of a GNSS-AS fence file download: the file is stored as fenceId.txt under
 * baseDir/fences/gnss and the session cache remembers it, so it is not fetched again.
 */
public final class FileUploadTask {
    public final ServiceWrapper cache;
    public final String fenceId;
    public final String fenceName;
    public final Object request;

    public FileUploadTask(ServiceWrapper cache, String fenceId, String fenceName, Object request) {
        this.cache = cache;
        this.fenceId = fenceId;
        this.fenceName = fenceName;
        this.request = request;
    }

    public final void onDownloaded(byte[] body) {
        try {
            if (body != null && body.length > 0) {
                File file = new File(FileUtils.baseDir + "/fences/gnss", fenceId + ".txt");
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(body);
                }
                cache.lastFenceId = fenceId;
            }
        } catch (Exception e) {
            Logger2.error("gnssalgo", e);
        } finally {
            cache.downloading = false;
        }
    }
}
