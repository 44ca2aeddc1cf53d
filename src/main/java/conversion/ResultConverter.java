package conversion;

import java.util.ArrayList;

import results.ResultBatch;

/** Wraps a host API result as its reply list: [value]. */
public final class ResultConverter {
    public static ArrayList toList(ResultBatch batch) {
        ArrayList list = new ArrayList();
        list.add(batch.value);
        return list;
    }
}
