// Stand-in for the Xiaomi push SDK's usage upload: records are kept until the push service takes them.
package app.core2;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class UsageReporter {
    public static final List<UsageRecord> pending = new ArrayList<>();

    private UsageReporter() {
    }

    public static synchronized void report(Context context, UsageRecord record, String clientId) {
        pending.add(record);
        Log.d("UsageReporter", "queued usage record type " + record.type + " for " + clientId);
    }
}
