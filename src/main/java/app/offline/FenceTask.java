/*
 * Runs one blocking HTTP fetch and writes the bytes to disk, clearing the fence's loading flag on
 * every exit path except a queued retry, where the flag stays set for the next task. Each retry is
 * a fresh FenceTask with the count lowered by one, so retries 3 allows at most three attempts in
 * all.
 */
package app.offline;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import fence.FenceConfig;
import logging.Logger2;

/**
 * Downloads a FenceConfig's file from getUrl() into its directory (as fileName), records the
 * download time under cityCode + fileName and hands the file to notifyFinished(file, false). A failed
 * download is retried on the fence's handler, 60 s later, up to retries times.
 */
public final class FenceTask implements Runnable {
    public final FenceConfig fence;
    public final String cityCode;
    public final String fileName;
    public final int retries;

    public FenceTask(FenceConfig fence, String cityCode, String fileName, int retries) {
        this.fence = fence;
        // A null city code becomes empty, so the record key is then just the file name.
        this.cityCode = cityCode == null ? "" : cityCode;
        this.fileName = fileName;
        this.retries = retries;
    }

    @Override
    public void run() {
        String url = fence.getUrl();
        String dir = fence.getPath();
        // Without a URL or a target directory nothing can be fetched, so the fence leaves the
        // loading state and notifyFinished is not called.
        if (url == null || url.length() == 0 || dir == null) {
            fence.loading = false;
            return;
        }
        String name = cityCode + fileName;
        try {
            byte[] bytes = download(url);
            File file = new File(dir, fileName);
            // The directory is created before the stream opens, since FileOutputStream fails when
            // the parent is missing.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            fence.localFile = file;
            // The time is recorded only after the bytes are on disk, so a stored time means the
            // file was fully written.
            fence.writeRecord(name, String.valueOf(System.currentTimeMillis()));
            fence.loading = false;
            // loading is cleared before the callback, so code reacting to the file already sees
            // the fence idle.
            fence.notifyFinished(file, false);
        } catch (Exception e) {
            Logger2.error("FenceTask", "download " + name + " failed", e);
            // With retries 1 or less, or no handler to post on, this was the last attempt.
            if (retries > 1 && fence.handler != null) {
                fence.handler.postDelayed(new FenceTask(fence, cityCode, fileName, retries - 1), 60000L);
            } else {
                fence.loading = false;
            }
        }
    }

    private static byte[] download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            int code = connection.getResponseCode();
            // Any status other than 200 throws, which run handles like a network failure and may
            // retry.
            if (code != 200) {
                throw new java.io.IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
    }
}
