/*
 * Serves two roles, chosen by the constructor. In mode 0 it holds request parameters, and
 * setVersion keeps a "ver" entry in step with the version. In mode 1 it is a protobuf-style
 * writer. The static compute methods predict encoded sizes, and the write methods emit tags,
 * varints and length-prefixed bytes through writeRawByte and writeRawBytes into the buffer in
 * data. flushBuffer empties that buffer into the stream when it fills; a writer without a stream
 * can only fill its array slice and throws OutOfSpaceException when that runs out.
 */
package protocol.header;

import app.core2.OutOfSpaceException;
import app.core2.ProtoMessage;
import app.core2.RawBytes;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import com.autonavi.aps.protocol.aps.common.enums.Version;

/**
 * The constructor picks one of two roles. Mode 0 is a parameter holder: sink is a HashMap, data an
 * Version, and limit and position are codes printed by toString. Mode 1 is a protobuf-style
 * varint writer over the byte array in data.
 */
public final class ParamsEncoder {
    public final int mode;
    public Serializable data;
    public int limit;
    public int position;
    public final Object sink;

    public ParamsEncoder() {
        this.mode = 0;
        this.data = Version.UNKNOWN;
        // With these codes toString prints responseType XML and rgeoLanguage CHINESE.
        this.limit = 3;
        this.position = 1;
        this.sink = new HashMap();
    }

    /**
     * The whole array serves as the buffer, refilled from position 0 after each flush to sink.
     */
    public ParamsEncoder(BufferedOutputStream sink, byte[] data) {
        this.mode = 1;
        this.sink = sink;
        this.data = data;
        this.position = 0;
        this.limit = data.length;
    }

    /**
     * Writes only into data from offset up to offset plus length; with no sink, a full buffer
     * cannot be flushed.
     */
    public ParamsEncoder(byte[] data, int offset, int length) {
        this.mode = 1;
        this.sink = null;
        this.data = data;
        this.position = offset;
        this.limit = offset + length;
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        // Negative values are sign-extended to 64 bits, so they always take 10 bytes. Example:
        // field 1 with value 300 gives a 1-byte tag plus 2 bytes, 3 in all.
        return computeTagSize(fieldNumber) + (value >= 0 ? computeVarint32Size(value) : 10);
    }

    public static int computeBytesSize(int fieldNumber, RawBytes value) {
        return computeTagSize(fieldNumber) + computeVarint32Size(value.bytes.length) + value.bytes.length;
    }

    public static int computeMessageSize(int fieldNumber, ProtoMessage message) {
        int tagSize = computeTagSize(fieldNumber);
        int size = message.getSerializedSize();
        // The message size is read once and counted twice, once as the value of the length prefix
        // and once as the body length.
        return tagSize + computeVarint32Size(size) + size;
    }

    public static int computeStringSize(int fieldNumber, String value) {
        int tagSize = computeTagSize(fieldNumber);

        try {
            // The size counts UTF-8 bytes, not chars; for example "é" is one char but adds 2
            // bytes.
            byte[] bytes = value.getBytes("UTF-8");
            int lengthSize = computeVarint32Size(bytes.length);
            int length = bytes.length;
            return tagSize + lengthSize + length;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.");
        }
    }

    public static int computeTagSize(int fieldNumber) {
        // The wire type fills the low 3 bits and cannot change the varint length, so it is left
        // out of the size.
        return computeVarint32Size(fieldNumber << 3);
    }

    public static int computeVarint64Size(long value) {
        if ((~0x7fL & value) == 0L) {
            return 1;
        } else if ((~0x3fffL & value) == 0L) {
            return 2;
        } else if ((~0x1fffffL & value) == 0L) {
            return 3;
        } else if ((~0xfffffffL & value) == 0L) {
            return 4;
        } else if ((~0x7ffffffffL & value) == 0L) {
            return 5;
        } else if ((~0x3ffffffffffL & value) == 0L) {
            return 6;
        } else if ((~0x1ffffffffffffL & value) == 0L) {
            return 7;
        } else {
            // Each earlier step allows 7 more payload bits. A value using up to 63 bits needs 9
            // bytes, and any value with the sign bit set needs the full 10.
            return (~0xffffffffffffffL & value) == 0L ? 8 : ((value & 0x8000000000000000L) == 0L ? 9 : 10);
        }
    }

    public static int computeVarint32Size(int value) {
        if ((value & ~0x7f) == 0) {
            return 1;
        } else if ((value & ~0x3fff) == 0) {
            return 2;
        } else if ((~0x1fffff & value) == 0) {
            return 3;
        } else {
            // Example: 127 takes 1 byte, 128 takes 2 and 16384 takes 3. Values needing more than
            // 28 bits, including every negative int, take 5.
            return (value & 0xf0000000) == 0 ? 4 : 5;
        }
    }

    public String getParam(String key) {
        return (String) ((HashMap) this.sink).get(key);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        this.writeTag(fieldNumber, 0);
        if (value >= 0) {
            this.writeRawVarint32(value);
        } else {
            // The cast sign-extends, matching the 10-byte size that computeInt32Size counts for
            // negatives.
            this.writeRawVarint64((long) value);
        }
    }

    public void writeBytes(int fieldNumber, RawBytes value) throws IOException {
        this.writeTag(fieldNumber, 2);
        byte[] source = value.bytes;
        int length = source.length;
        byte[] copy = new byte[length];
        System.arraycopy(source, 0, copy, 0, length);
        this.writeRawVarint32(length);
        this.writeRawBytes(copy);
    }

    public void writeMessage(int fieldNumber, ProtoMessage message) throws IOException {
        this.writeTag(fieldNumber, 2);
        // The length prefix uses the message's cached size, so that size must equal the number of
        // bytes writeTo then emits, or the prefix misdescribes the body.
        this.writeRawVarint32(message.getCachedSize());
        message.writeTo(this);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        this.writeTag(fieldNumber, 2);
        byte[] bytes = value.getBytes("UTF-8");
        this.writeRawVarint32(bytes.length);
        this.writeRawBytes(bytes);
    }

    // Only versions newer than V30 are sent as the "ver" parameter.
    public void setVersion(Version version) {
        // Casts sink to HashMap, so this method and getParam belong to mode 0.
        HashMap params = (HashMap) this.sink;
        this.data = version;
        // A null version, or one at or below V30, removes "ver" instead of leaving an older value;
        // data takes the new version either way, null included.
        if (version != null && version.toFloat() > Version.V30.toFloat()) {
            params.put("ver", version.toString());
        } else {
            params.remove("ver");
        }
    }

    @Override
    public String toString() {
        switch(this.mode) {
            case 0:
                // limit codes 1 to 4 print as BIN, JSON, XML and PB, and position 1 or 2 prints as
                // CHINESE or ENGLISH; any other code prints null.
                return "Params{version=" + this.data + ", responseType=" + (this.limit != 1 ? (this.limit != 2 ? (this.limit != 3 ? (this.limit != 4 ? "null" : "PB") : "XML") : "JSON") : "BIN") + ", rgeoLanguage=" + (this.position != 1 ? (this.position != 2 ? "null" : "ENGLISH") : "CHINESE") + ", samsungSkyhookQ=false, paramsMap=" + this.sink + "}";
            default:
                return super.toString();
        }
    }

    public void writeRawBytes(byte[] bytes) throws IOException {
        int length = bytes.length;
        byte[] buffer = (byte[])this.data;
        int space = this.limit;
        int offset = this.position;
        space -= offset;
        // Example: with limit 8 and position 6, writing 5 bytes copies 2 to fill the buffer,
        // flushes all 8, then copies the other 3 to the start, leaving position 3.
        if (space >= length) {
            System.arraycopy(bytes, 0, buffer, offset, length);
            this.position += length;
        } else {
            System.arraycopy(bytes, 0, buffer, offset, space);
            length -= space;
            this.position = this.limit;
            this.flushBuffer();
            // After the flush, position is 0 and limit equals the buffer length, so a remainder
            // that fits is copied to the start; a larger one goes straight to the stream and
            // leaves the buffer empty.
            if (length <= this.limit) {
                System.arraycopy(bytes, space, buffer, 0, length);
                this.position = length;
            } else {
                ((BufferedOutputStream)this.sink).write(bytes, space, length);
            }

        }
    }

    public void flushBuffer() throws IOException {
        OutputStream output = (BufferedOutputStream)this.sink;
        if (output != null) {
            // Writes only the filled part, bytes 0 up to position.
            output.write((byte[])this.data, 0, this.position);
            this.position = 0;
        } else {
            // A flat-array writer has no stream to empty into, so running out of room ends the
            // write with this exception.
            throw new OutOfSpaceException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
    }

    public void writeRawByte(int value) throws IOException {
        byte b = (byte)value;
        // The buffer is flushed only just before a byte that would not fit, so a full buffer can
        // wait until the next write.
        if (this.position == this.limit) {
            this.flushBuffer();
        }

        byte[] buffer = (byte[])this.data;
        int index = this.position;
        this.position = index + 1;
        buffer[index] = b;
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        // Example: field 2 with wire type 2 gives 2 << 3 | 2 = 18, which fits in one byte.
        this.writeRawVarint32(fieldNumber << 3 | wireType);
    }

    public void writeRawVarint64(long value) throws IOException {
        long remaining = value;

        // Emits the low 7 bits per byte with the high bit set while more bits remain. Example: 300
        // writes 0xAC then 0x02. The unsigned shift lets a negative value finish after 10 bytes.
        while((~0x7fL & remaining) != 0L) {
            this.writeRawByte((int)remaining & 127 | 128);
            remaining >>>= 7;
        }

        this.writeRawByte((int)remaining);
    }

    public void writeRawVarint32(int value) throws IOException {
        int remaining = value;

        // -128 masks every bit above the low 7. The unsigned shift ends the loop for negative ints
        // as well, although writeInt32 sends negatives through the 64-bit form.
        while((remaining & -128) != 0) {
            this.writeRawByte(remaining & 127 | 128);
            remaining >>>= 7;
        }

        this.writeRawByte(remaining);
    }
}
