package scheduler;

import app.push.PigeonChannel;
import app.sdk.SdkManager;
import app.upload.ScanBatch;
import app.webview.ScanSessionState;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.util.Log;

/**
 * The upload job of a collection session (ScheduledTask params, run on the session looper): sends
 * the oldest stored records, deletes them once the server took them, and schedules the next run.
 */
public final class TaskParams implements Runnable {
    public static final long MAX_BATCH_BYTES = 64 * 1024;
    private static final OkHttpClient client = new OkHttpClient();
    public final ScanSessionState session;

    public TaskParams(ScanSessionState session) {
        this.session = session;
    }

    @Override
    public void run() {
        PigeonChannel store = (PigeonChannel) session.pigeon;
        try {
            ScanBatch batch = store.readBatch(MAX_BATCH_BYTES, 0, false);
            byte[] body = ScanSessionState.encode(session.buffers, batch);
            if (body != null) {
                Request request = new Request.Builder().url(SdkManager.getInstance().buildUploadUrl(2))
                        .post(RequestBody.create(body, MediaType.parse("application/octet-stream"))).build();
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        store.readBatch(MAX_BATCH_BYTES, 0, true);
                    }
                }
            }
        } catch (Exception e) {
            Log.w("UploadManager", "upload failed", e);
        }
        session.scheduleUpload();
    }
}
