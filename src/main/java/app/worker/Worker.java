package app.worker;

/** A unit of work the database callback runs when its store is created or opened. */
public interface Worker extends Runnable {
}
