package results;

/** Receives the result of a host API call. */
public interface ResultListener {
    void onResult(ResultBatch batch);
}
