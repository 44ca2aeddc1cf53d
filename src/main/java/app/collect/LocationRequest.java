package app.collect;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * One location fix with the cell and Wi-Fi scans taken along it, handed to
 * CollectionManager.collectAndSend.
 */
public final class LocationRequest {
    public AmapLocation location;
    public boolean skipCells;
    public byte cellType;
    public String cellTag = "";
    public List cells;
    public ArrayList wifis;
    public boolean hasWifi;
    /** currentTimeMillis of the Wi-Fi scan. */
    public long wifiScanTime;
    /** elapsedRealtime of the Wi-Fi scan. */
    public long wifiElapsedTime;

    /** HTTP role (PushUtils.sendGzipRequest): url, body, headers, and the answer once sent. */
    public String url;
    public byte[] body;
    public boolean cancelled;
    public final java.util.LinkedHashMap<String, String> headers = new java.util.LinkedHashMap<>();
    public okhttp3.Headers builtHeaders;
    public int responseCode;
    public byte[] responseBody;
    public Exception error;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void buildHeaders() {
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
        for (java.util.Map.Entry<String, String> e : headers.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        builtHeaders = builder.build();
    }

    /** Signed-request role (request.RequestDataBuilder): version, header, extras, pending fixes. */
    public int version;
    public Object header;
    public locationproto.RequestExtras extras;
    public queue.PendingQueue pending;

    /** Takes the signed request bytes as this request's body. */
    public void mergeFrom(byte[] data) {
        body = data;
    }
}
