package app.packet;

import app.upload.ScanBatch;

/**
 * One packet for the collection uploader: its data type and bytes, and the stored batch it was
 * read from (null for a fresh collection).
 */
public final class UploadPacket {
    public final int type;
    public byte[] bytes;
    public ScanBatch batch;

    public UploadPacket(int type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }
}
