/*
 * Serializes location, cell and Wi-Fi readings into the shared ProtoWriter. Each method writes a
 * part's fields in a fixed order and returns the offset of its first field, so a caller can point
 * to that part from the packet table. Nested items such as strings, cells, access points and
 * offset vectors are written before the record that refers to them, because the record stores
 * their offsets.
 */
package app.encode;

import app.cell.BaseCell;
import app.cell.CdmaCell;
import app.cell.GsmCell;
import app.cell.LteCell;
import app.cell.LteCellInfo;
import app.cell.NrCell;
import app.collect.CollectionData;

import com.amap.location.support.bean.location.AmapLocation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import wifi.AccessPoint;

/**
 * Encodes the parts of one collection packet (location, cells, Wi-Fi) into {@link #writer}, on the
 * shared {@link #buffer}. Each write returns the part's offset for the packet table.
 */
public final class LocationEncoder {
    public final ProtoWriter writer = new ProtoWriter();
    public final ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);

    public int writeLocation(AmapLocation location) {
        ProtoWriter w = writer;
        // The returned offset is that of longitude, the first field. A reader must expect the
        // fields that follow in exactly this order.
        int at = w.addDouble(location.getLongitude());
        w.addDouble(location.getLatitude());
        w.addDouble(location.getAltitude());
        w.addFloat(location.getAccuracy());
        w.addFloat(location.getSpeed());
        w.addFloat(location.getBearing());
        w.addLong(location.getLocationUtcTime());
        w.addInt(location.getType());
        return at;
    }

    public int writeCells(CollectionData data) {
        List<BaseCell> cells = data.cells;
        // Cell offsets are collected first because a vector can only refer to items already in the
        // writer.
        int[] offsets = new int[cells.size()];
        int count = 0;
        for (BaseCell cell : cells) {
            // Only the cell that is the same object as mainCell gets the main flag; an equal but
            // distinct object does not.
            offsets[count++] = writeCell(cell, cell == data.mainCell);
        }
        int[] history = new int[data.history.size()];
        int historyCount = 0;
        for (BaseCell cell : data.history) {
            // Cells in the history are always written with the main flag off.
            history[historyCount++] = writeCell(cell, false);
        }
        ProtoWriter w = writer;
        // A null tag is written as an empty byte string, so the record always has a tag offset.
        int tag = w.addBytes((data.tag == null ? "" : data.tag).getBytes(StandardCharsets.UTF_8));
        int cellVector = w.addVector(offsets, count);
        int historyVector = w.addVector(history, historyCount);
        // The record starts at the type byte, and the tag, cell vector and history vector offsets
        // follow it.
        int at = w.addByte(data.type);
        w.addInt(tag);
        w.addInt(cellVector);
        w.addInt(historyVector);
        return at;
    }

    private int writeCell(BaseCell cell, boolean main) {
        ProtoWriter w = writer;
        int at = w.addByte(cell.type);
        w.addByte((byte) (main ? 1 : 0));
        w.addByte((byte) (cell.registered ? 1 : 0));
        w.addInt(BaseCell.parseNumber(cell.mcc));
        w.addInt(BaseCell.parseNumber(cell.mnc));
        // The identifier slots default to zero, and only CDMA fills the third. For example, an LTE
        // cell writes tac, ci and 0, while an unmatched subclass writes 0, 0 and 0.
        long a = 0L;
        long b = 0L;
        long c = 0L;
        if (cell instanceof GsmCell) {
            a = ((GsmCell) cell).lac;
            b = ((GsmCell) cell).cid;
        } else if (cell instanceof CdmaCell) {
            a = ((CdmaCell) cell).sid;
            b = ((CdmaCell) cell).nid;
            c = ((CdmaCell) cell).bid;
        } else if (cell instanceof LteCell) {
            a = ((LteCell) cell).tac;
            b = ((LteCell) cell).ci;
        } else if (cell instanceof LteCellInfo) {
            a = ((LteCellInfo) cell).tac;
            b = ((LteCellInfo) cell).ci;
        } else if (cell instanceof NrCell) {
            a = ((NrCell) cell).tac;
            b = ((NrCell) cell).nci;
        }
        w.addLong(a);
        w.addLong(b);
        w.addLong(c);
        // Strength is cast to short, so a value outside -32768..32767 wraps around.
        w.addShort((short) cell.strength);
        w.addLong(cell.lastSeen);
        return at;
    }

    public int writeWifis(long elapsedTime, List wifis) {
        ProtoWriter w = writer;
        int[] offsets = new int[wifis.size()];
        int count = 0;
        for (Object item : wifis) {
            // Every item must be an AccessPoint; any other type makes the cast throw.
            AccessPoint accessPoint = (AccessPoint) item;
            // The SSID is written before its access point record so that the record can hold its
            // offset. A null SSID becomes empty.
            int ssid = w.addBytes((accessPoint.ssid == null ? "" : accessPoint.ssid).getBytes(StandardCharsets.UTF_8));
            int at = w.addLong(accessPoint.mac);
            w.addShort((short) accessPoint.rssi);
            w.addInt(accessPoint.frequency);
            w.addInt(ssid);
            offsets[count++] = at;
        }
        int vector = w.addVector(offsets, count);
        // The Wi-Fi part's offset is that of the elapsed time, which the vector offset follows.
        int at = w.addLong(elapsedTime);
        w.addInt(vector);
        return at;
    }
}
