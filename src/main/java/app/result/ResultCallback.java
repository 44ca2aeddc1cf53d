package app.result;

/** Receives the outcome of a started service (the location guard, a service bridge). */
public interface ResultCallback {
}
