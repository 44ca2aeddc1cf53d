/*
 * Streams an UploadBody's byte array into an OkHttp request in chunks of at most 8192 bytes,
 * reporting the running total after each chunk.
 */
package app.body;

import app.bridge2.UploadBody;
import app.request.ProgressListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import java.io.IOException;

/** Request body of an UploadBody, written in 8 KB steps with progress reports. */
public final class StreamBody extends RequestBody {
    private final UploadBody upload;
    private final ProgressListener listener;

    public StreamBody(UploadBody upload, ProgressListener listener) {
        this.upload = upload;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        // There is no content type when the upload has none, and MediaType.parse also gives null
        // for a malformed one.
        return upload.contentType != null ? MediaType.parse(upload.contentType) : null;
    }

    @Override
    public long contentLength() {
        return upload.data.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        int written = 0;
        // For 20000 bytes the chunks are 8192, 8192 and 3616, with progress reported as 8192,
        // 16384 and then 20000 of 20000; empty data writes nothing and reports no progress.
        while (written < upload.data.length) {
            int n = Math.min(8192, upload.data.length - written);
            sink.write(upload.data, written, n);
            written += n;
            listener.onProgress(written, upload.data.length);
        }
    }
}
