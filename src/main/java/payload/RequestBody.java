/*
 * Plain data holder for one network-location request: identity strings for the device and app, the
 * network type, the current location, the serving, neighbouring and history cells, the Wi-Fi
 * access points, earlier locations, track points, and log and extra data. It has no behaviour, and
 * each field stays null or zero until it is set.
 */
package payload;

import app.bridge.ByteBlob;
import app.cell.model.CdmaCell;
import app.cell.model.GsmCell;
import app.collect.LocationRequest;
import app.push.ByteString;
import approto.CellEntry;
import approto.CellList;
import protocol.LocationSource;
import protocol.NetworkType;
import protocol.PackedList;
import protocol.PhoneStatusFlags;

/** The network-location request body, filled by request.RequestDataBuilder.buildRequest. */
public final class RequestBody {
    /**
     * Bit flags whose meanings are given in PhoneStatusFlags.
     */
    public PhoneStatusFlags statusFlags;
    public String productName;
    public String productVersion;
    public String channel;
    public String deviceModel;
    public String osVersion;
    public String buildInfo;
    public String simState;
    public String simInfo;
    /**
     * The MAC address is held as raw bytes, not as text.
     */
    public ByteString macAddress;
    public String sdkVersion;
    public String packageInfo;
    public String signSalt;
    public String appSignature;
    public String deviceId;
    public NetworkType networkType;

    /** Current location. */
    public int locationState;
    /**
     * Real or Mocking, or Undefined for any other code.
     */
    public LocationSource locationSource;
    public double longitude;
    public double latitude;
    public short accuracy;
    public short speed;
    public short bearing;
    public short altitude;

    /** Cells: the serving GSM/CDMA cell, the others (CellInfo) and the history cells (HistoryCell). */
    public String cellSummary;
    public GsmCell servingGsmCell;
    public CdmaCell servingCdmaCell;
    public PackedList cells;
    public PackedList historyCells;

    /**
     * The connected access point as a single entry, then the scanned access points as a list.
     */
    public CellEntry connectedAccessPoint;
    public CellList accessPoints;
    /** Beacons (wifiproto.WifiItem). */
    public PackedList wifiItems;
    /** Earlier locations (locationproto.GpsPoint). */
    public PackedList locations;
    /** Track points (protocol.TrackPoint). */
    public PackedList trackPoints;

    public LocationRequest locationRequest;
    public ByteBlob logData;
    public byte[] extraData;
    public String extraInfo;
    public String configHash;
}
