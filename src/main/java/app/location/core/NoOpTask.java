package app.location.core;

/** A task with nothing to do (DispatchTask's default kind only checks it is there). */
public final class NoOpTask {
}
