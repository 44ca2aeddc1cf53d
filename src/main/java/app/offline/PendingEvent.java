package app.offline;

/** An event that arrived before the tunnel existed, kept for replay. */
public class PendingEvent {
    public final int code;
    public final int arg1;
    public final int arg2;
    public final boolean flag;

    public PendingEvent(int code, int arg1, int arg2, boolean flag) {
        this.code = code;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flag = flag;
    }
}
