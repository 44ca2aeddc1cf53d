// Stand-in for the Xiaomi push SDK's JSON array.
package app.core2;

public class JsonArray extends org.json.JSONArray {
}
