package app.listener;

/** Receives a handler message as (obj, what, arg1, arg2). */
public interface ScanListener {
    void onEvent(Object data, int what, int arg1, int arg2);
}
