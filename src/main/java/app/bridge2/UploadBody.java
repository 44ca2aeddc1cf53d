package app.bridge2;

/** Bytes to upload and their content type. */
public class UploadBody {
    public final byte[] data;
    public final String contentType;

    public UploadBody(byte[] data, String contentType) {
        this.data = data;
        this.contentType = contentType;
    }
}
