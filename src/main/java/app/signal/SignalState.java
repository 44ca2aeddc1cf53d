package app.signal;

// The last seven signal readings of the signal monitor; -1 means none yet.
public final class SignalState {

    public int first = -1;
    public int second = -1;
    public int third = -1;
    public int fourth = -1;
    public int fifth = -1;
    public int sixth = -1;
    public int seventh = -1;
}
