package common;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/** Log lines gathered for the next location request, by key; the request takes and clears them. */
public final class LogStore {
    public static final LogStore shared = new LogStore();
    public static final Map<String, Object> entries = new ConcurrentHashMap<>();

    public void clear() {
        synchronized (this) {
            entries.clear();
        }
    }

    @Override
    public String toString() {
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> e : entries.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            return sb.toString();
        }
    }
}
