/*
 * Packs several uses into one class, chosen by kind. With kind 1, objects link through next into a
 * bit set of any length, 64 bits per link, so bit n sits n/64 links down at position n%64. Kind 2
 * carries a HashSet, kind 6 a six-float array, and kind 7 an okio source with a byte budget in
 * bits that readHeaders uses. WifiScanner's snapshot uses kind 0 as a pair of a list and a time.
 */
package app.signal;

import okio.BufferedSource;
import okio.Source;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Internal;
import java.io.EOFException;
import java.util.HashSet;
import okhttp3.Headers;

// Shared holder: what bits and next hold depends on kind.
public final class LongBitSet {
    public final int kind;
    public Object next;
    public long bits;

    public LongBitSet(int kind, boolean unused) {
        this.kind = kind;
    }

    public LongBitSet(int aByte) {
        kind = aByte;
        switch (aByte) {
            case 2:
                next = new HashSet<>();
                return;
            case 6:
                next = new float[6];
                return;
            default:
                bits = 0L;
                return;
        }
    }

    public LongBitSet(Source source) {
        kind = 7;
        Intrinsics.checkNotNullParameter(source, "source");
        next = source;
        bits = 0x40000;
    }

    /**
     * Counts set bits with index below n across the chain. For example, bits 0b1011 with n 2 are
     * masked with 0b11, giving 2. For n of 64 or more with a next link, this word's full count is
     * added to the next link's count for n-64; without a link, the whole word is counted.
     */
    public int countBitsBelow(int n) {
        final LongBitSet next = (LongBitSet) this.next;
        if (next == null) {
            if (n >= 64) {
                return Long.bitCount(bits);
            }
            return Long.bitCount(bits & (1L << n) - 1L);
        } else {
            if (n < 64) {
                return Long.bitCount(bits & (1L << n) - 1L);
            }
            final LongBitSet longBitSet = next;
            final int countBitsBelow = longBitSet.countBitsBelow(n - 64);
            n = Long.bitCount(bits);
            return countBitsBelow + n;
        }
    }

    /**
     * A query past bit 63 creates any missing links on the way. For example, isBitSet(200) builds
     * three links below this one and then tests bit 8 of the last.
     */
    public boolean isBitSet(final int n) {
        if (n >= 64) {
            if ((LongBitSet) next == null) {
                next = new LongBitSet(1);
            }
            return ((LongBitSet) next).isBitSet(n - 64);
        } else {
            return (bits & 1L << n) != 0L;
        }
    }

    public Headers readHeaders() throws java.io.IOException {
        final Headers.Builder valueHolder = new Headers.Builder();
        while (true) {
            // Throws EOFException when no newline arrives within the remaining budget. The budget
            // shrinks by each line's character count, and an empty line ends the header block.
            final String line = ((BufferedSource) next).readUtf8LineStrict(bits);
            bits -= line.length();
            if (line.length() == 0) {
                return valueHolder.build();
            }
            final String s = line;
            // The search starts at index 1 so a leading colon stays in the name: ':path:/x' gives
            // name ':path' and value '/x'. ':foo' with no later colon gives an empty name and
            // value 'foo'.
            final int indexOf = s.indexOf(':', 1);
            if (indexOf != -1) {
                final String substring = s.substring(0, indexOf);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                final String substring2 = s.substring(indexOf + 1);
                Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                Internal.addHeaderLenient(valueHolder, substring, substring2);
            } else if (line.charAt(0) == ':') {
                final String substring3 = s.substring(1);
                Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
                Internal.addHeaderLenient(valueHolder, "", substring3);
            } else {
                Internal.addHeaderLenient(valueHolder, "", line);
            }
        }
    }

    public void reset() {
        bits = 0L;
        final LongBitSet longBitSet = (LongBitSet) next;
        if (longBitSet != null) {
            longBitSet.reset();
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2:
                return "main: " + bits + ", all: " + ((HashSet) next).toString();
            case 1:
                String s;
                if ((LongBitSet) next == null) {
                    s = Long.toBinaryString(bits);
                } else {
                    // Deeper links print first, joined by 'xx', so the highest bits lead.
                    // toBinaryString drops leading zeros, so words are not padded to 64 digits.
                    s = ((LongBitSet) next).toString() + "xx" + Long.toBinaryString(bits);
                }
                return s;
            default:
                return super.toString();
        }
    }
}
