// Stand-in for the Meizu push SDK's bundled tracker payload: one event's key/value map.
package app.payload;

import java.util.HashMap;
import java.util.Map;

public class TrackerPayload {
    public final HashMap map = new HashMap();

    /** Adds every entry of the map; a null map adds nothing. */
    public void addMap(Map values) {
        if (values != null) {
            map.putAll(values);
        }
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
