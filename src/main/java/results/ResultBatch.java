package results;

/** The result of a host API call, to be wrapped for the reply. */
public class ResultBatch {
    public final Object value;

    public ResultBatch(Object value) {
        this.value = value;
    }
}
