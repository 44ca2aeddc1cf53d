package app.request;

/** Upload progress: bytes written so far of the total. The base listener ignores it. */
public class ProgressListener {
    public void onProgress(long written, long total) {
    }
}
