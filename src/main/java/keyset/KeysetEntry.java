package keyset;

import com.google.crypto.tink.Key;

/** One parsed key of a keyset, index-aligned with the keyset's keys. */
public final class KeysetEntry {
    public final Key primitive;

    public KeysetEntry(Key primitive) {
        this.primitive = primitive;
    }
}
