package app.core2;

/** How the server is asked to answer (the header's response control); printed by Header.toString. */
public final class ResponseControl {
    public final int value;

    public ResponseControl(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
