// Stand-in for the Meizu push SDK's bundled tracker serializer: a payload map to bytes and back.
package app.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public final class Serializer {
    private Serializer() {
    }

    public static byte[] serialize(Map map) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ObjectOutputStream objects = new ObjectOutputStream(out)) {
                objects.writeObject(new HashMap(map));
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static Map deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (Map) objects.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
