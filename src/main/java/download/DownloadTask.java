/*
 * Blocks the running thread for the request, then calls the target's onDownloaded after the try
 * block. It passes the body on success and null after a caught exception or a non-200 reply, so
 * the target needs no separate error path.
 */
package download;

import app.estimate.EditorSession;
import app.location.FileUploadTask;

import logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Kind 2: GET of the request's URL (intent) with its params as headers; the body, or null on any
 * failure, goes to the FileUploadTask.
 */
public final class DownloadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final EditorSession request;

    public DownloadTask(int kind, Object target, EditorSession request) {
        this.kind = kind;
        this.target = target;
        this.request = request;
    }

    @Override
    public final void run() {
        byte[] body = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL((String) request.intent).openConnection();
            // Each limit is 15000 ms, so a stalled server can hold the thread about 15 s at
            // connect and again on each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Every key and value must be a String; any other type throws ClassCastException,
            // which the catch turns into a null body.
            for (Object entry : ((Map) request.params).entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                connection.setRequestProperty((String) e.getKey(), (String) e.getValue());
            }
            // Only 200 is read; any other status, other 2xx codes included, delivers null.
            if (connection.getResponseCode() == 200) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    body = out.toByteArray();
                }
            }
        } catch (Exception e) {
            Logger2.error("gnssalgo", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        ((FileUploadTask) target).onDownloaded(body);
    }
}
