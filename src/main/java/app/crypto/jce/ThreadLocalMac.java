package app.crypto.jce;

import app.bridge2.MemoryStore;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** One initialised Mac per thread, for the HMAC of a MemoryStore (type 2: algorithm, key). */
public final class ThreadLocalMac extends ThreadLocal<Mac> {
    public final MemoryStore owner;

    public ThreadLocalMac(MemoryStore owner) {
        this.owner = owner;
    }

    @Override
    protected Mac initialValue() {
        try {
            Mac mac = Mac.getInstance((String) owner.payloads);
            mac.init((SecretKeySpec) owner.keys);
            return mac;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
