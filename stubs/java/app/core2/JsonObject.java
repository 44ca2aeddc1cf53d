// Stand-in for the Xiaomi push SDK's JSON object, with its serialized size.
package app.core2;

public class JsonObject extends org.json.JSONObject {
    /** Length of the JSON text. */
    public long getSize() {
        return toString().length();
    }
}
