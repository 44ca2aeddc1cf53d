package app.bridge;

/** Merged holder class picked by kind. Kind 30 (pigeon instance manager): value = the InstanceManagerApi. */
public class ByteBlob implements algo.AlgoCallback, android.os.Handler.Callback {
    public final int kind;
    public Object value;
    /** Kind 1 (log data of a location request): the log text bytes. */
    public byte[] data;

    public ByteBlob(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 20 (GNSS-AS fence algorithm result, value = the gnss.GnssAlgoSession): the engine
     * confirming open sky (2) makes the session ready; cleared (1) or failed (3) makes it not ready.
     */
    @Override
    public void onResult(int status, java.util.HashMap bundle) {
        if (kind == 20 && value instanceof gnss.GnssAlgoSession) {
            gnss.GnssAlgoSession session = (gnss.GnssAlgoSession) value;
            if (status == 2) {
                session.ready = true;
            } else if (status == 1 || status == 3) {
                session.ready = false;
            }
        }
    }

    /**
     * Kind 0 (collection session handler, value = the CollectionManager): message 1 resumes
     * collection after a pause by restarting its signal scheduler.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        if (kind == 0 && msg.what == 1) {
            ((CollectionManager) value).startScheduler();
            return true;
        }
        return false;
    }
}
