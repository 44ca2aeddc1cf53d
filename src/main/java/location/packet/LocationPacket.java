/*
 * Mutable holder for one location response. A new packet starts at protocol version 1, marked
 * online, with sequence -1, a ResponseHeader built from 2, and every payload field null.
 */
package location.packet;

import location.LocationRequest;

import com.autonavi.aps.protocol.aps.response.model.vo.fields.Retype;

import protocol.ResponseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LocationPacket {

    public int protocolVersion;
    public ResponseHeader header;
    public boolean isOnline;

    public LocationRequest cityInfo;
    public String accuracyText;
    public List gpsPoints;
    public String cityName;
    public String traceId;
    public byte[] rawData;
    public short sequence;
    public Byte extra;
    public ArrayList poiList;
    public byte[] parkInfo;


    public LocationPacket() {
        this.protocolVersion = 1;
        this.header = new ResponseHeader(2);
        this.isOnline = true;

        this.cityInfo = null;
        this.accuracyText = null;
        this.gpsPoints = null;
        this.cityName = null;
        this.traceId = null;
        this.rawData = null;
        this.sequence = -1;
        this.extra = null;
        this.poiList = null;
        this.parkInfo = null;
    }

    /**
     * Stores the code on the header and mirrors it as the string extra "rdesc". A code of 0 leaves
     * the result type unchanged. 82 or 83 set CITY, and any other code sets FAILUR.
     */
    public final void handleResultCode(Short s) {
        ResponseHeader header = this.header;
        HashMap<String, Object> map = (HashMap<String, Object>) header.extras;
        if (!Short.valueOf((short) 0).equals(s)) {
            // A null code reaches this unboxing and throws NullPointerException.
            short s2 = s;
            header.setResultType((s2 == 82 || s2 == 83) ? Retype.CITY.getCode() : Retype.FAILUR.getCode());
        }
        header.resultCode = s;
        // For example, code 82 stores "82" under "rdesc".
        map.put("rdesc", Short.toString((short) s));
    }


}
