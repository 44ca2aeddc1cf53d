// Stand-in for the Flutter embedding: a method codec over UTF-8 JSON. Calls are
// {"method": m, "args": a}; a success envelope is [result], an error one [code, message, details].
// JSON objects and arrays decode to Java maps and lists.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        return encode("{\"method\":" + JSONObject.quote(call.method) + ",\"args\":" + format(call.arguments) + "}");
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        try {
            JSONObject json = (JSONObject) decode(message);
            Object args = json.opt("args");
            // Arguments come back as maps and lists, with JSON null turned into null at every
            // depth, where Flutter's codec hands over org.json objects and turns only a top-level
            // null into null.
            return new MethodCall(json.getString("method"), args == null ? null : unwrap(args));
        } catch (JSONException | ClassCastException e) {
            throw new IllegalArgumentException("Invalid method call: " + e.getMessage(), e);
        }
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode("[" + format(result) + "]");
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode("[" + format(code) + "," + format(message) + "," + format(details) + "]");
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        try {
            JSONArray json = (JSONArray) decode(envelope);
            if (json.length() == 1) {
                return unwrap(json.get(0));
            }
            // Any array whose length is not one is read as an error here, where Flutter's codec
            // accepts an error envelope only with exactly three entries and a string code, and
            // otherwise throws IllegalArgumentException.
            Object message = unwrap(json.get(1));
            throw new FlutterException(json.getString(0), message == null ? null : message.toString(), unwrap(json.get(2)));
        } catch (JSONException | ClassCastException e) {
            throw new IllegalArgumentException("Invalid envelope: " + e.getMessage(), e);
        }
    }

    /** Parses JSON text into maps, lists and plain values (JSON null becomes null). */
    public static Object parse(String text) throws JSONException {
        // parse and format are helpers of this stub; Flutter's JSONMethodCodec has no such public
        // methods.
        return unwrap(new JSONTokener(text).nextValue());
    }

    /**
     * Writes maps, lists, arrays and plain values as JSON text. A double keeps its fraction
     * ("100.0"), so it reads back as a double as over Flutter's standard codec.
     */
    public static String format(Object value) {
        Object wrapped = value instanceof Map || value instanceof Collection ? value : JSONObject.wrap(value);
        if (wrapped == null || wrapped == JSONObject.NULL) {
            return "null";
        }
        if (wrapped instanceof Double || wrapped instanceof Float) {
            // Flutter's JSON codecs go through org.json, which writes a whole double such as 100.0
            // as 100.
            double number = ((Number) wrapped).doubleValue();
            return Double.isNaN(number) || Double.isInfinite(number) ? "null" : Double.toString(number);
        }
        StringBuilder json = new StringBuilder();
        if (wrapped instanceof Map || wrapped instanceof JSONObject) {
            Map<?, ?> map = wrapped instanceof Map ? (Map<?, ?>) wrapped : unwrapObject((JSONObject) wrapped);
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                json.append(json.length() == 0 ? "{" : ",").append(JSONObject.quote(String.valueOf(entry.getKey())))
                        .append(':').append(format(entry.getValue()));
            }
            return json.length() == 0 ? "{}" : json.append('}').toString();
        }
        if (wrapped instanceof Collection || wrapped instanceof JSONArray) {
            Collection<?> items = wrapped instanceof Collection ? (Collection<?>) wrapped : unwrapArray((JSONArray) wrapped);
            for (Object item : items) {
                json.append(json.length() == 0 ? "[" : ",").append(format(item));
            }
            return json.length() == 0 ? "[]" : json.append(']').toString();
        }
        return wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
    }

    private static Map<String, Object> unwrapObject(JSONObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.opt(key));
        }
        return map;
    }

    private static List<Object> unwrapArray(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.opt(i));
        }
        return list;
    }

    private static ByteBuffer encode(String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    private static Object decode(ByteBuffer message) throws JSONException {
        ByteBuffer copy = message.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
    }

    private static Object unwrap(Object json) throws JSONException {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, unwrap(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.get(i)));
            }
            return list;
        }
        return json;
    }
}
