/*
 * Loads the city grid file into the shared AppContext.cityGrid. parse reads four text lines: a
 * positive city id, a version string, an "a,b" integer pair and an encoded id list. It decodes the
 * list with ByteCodec into a set of 4-byte integers and stores everything in a new GridEdgeCache.
 * getPath builds the location from StoragePaths.rootDir and "v1", and isEnabled always returns
 * true. Malformed input leaves the previous grid in place.
 */
package city.grid;

import app.bridge.StoragePaths;

import codec.ByteCodec;

import collection.CollectionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import logging.Logger2;

import util.FileUtils;

import app.util.Md5Util;

import app.context.AppContext;

import fence.FenceConfig;

public final class CityGridCacheLoader extends FenceConfig {

    public CityGridCacheLoader(String name, int type, CollectionCallback callback) { super(name, type, callback); }

    @Override
    public final String getPath() { return Md5Util.join(new StringBuilder().append(StoragePaths.rootDir).toString(), File.separator, "v1"); }

    @Override
    public final boolean isEnabled() { return true; }

    @Override
    public final void parse(File file) {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        try {
            ArrayList lines = FileUtils.readLines(file);
            // Fewer than four lines returns at once; any lines after the fourth are never read.
            if (lines.size() < 4) {
                return;
            }
            int city = Integer.parseInt(((String) lines.get(0)));
            String version = (String) lines.get(1);
            String offsetRaw = (String) lines.get(2);
            String ids = (String) lines.get(3);
            if ((0 < city) && (!FileUtils.isEmpty(version)) && (!FileUtils.isEmpty(offsetRaw)) && (!FileUtils.isEmpty(ids))) {
                String[] off = offsetRaw.split(",");
                // The pair must split into exactly two parts: "12,34" gives view 12 and rgba 34,
                // while "12" or "1,2,3" returns without storing anything.
                if (off.length != 2) {
                    return;
                }
                int view = Integer.parseInt(off[0]);
                int rgba = Integer.parseInt(off[1]);
                byte[] bytes = ByteCodec.decode(ids.getBytes(), 0);
                // each grid id is a big-endian 4-byte int; trailing bytes are ignored
                int count = bytes.length / 4;
                HashSet gridIds = new HashSet(count);
                for (int i = 0; i < count; i++) {
                    int pos = i * 4;
                    // For example, bytes 00 00 01 02 give id 258.
                    int pixel = (((bytes[pos] & 0xFF) << 24) | ((bytes[pos + 1] & 0xFF) << 16) | ((bytes[pos + 2] & 0xFF) << 8) | (bytes[pos + 3] & 0xFF));
                    gridIds.add(pixel);
                }
                // Duplicate ids collapse in the set, and fewer than four decoded bytes make count
                // 0, so an empty set stores no grid.
                if (gridIds.size() == 0) {
                    return;
                }
                GridEdgeCache data = new GridEdgeCache();
                data.views = version;
                data.cityId = city;
                data.cachedEdge = view;
                data.edgeOffset = rgba;
                data.layoutManager = gridIds;
                AppContext.cityGrid = data;
            }
        } catch (Exception e) {
            // A non-numeric city id or pair value ends up here; the error is logged and
            // AppContext.cityGrid is not replaced.
            Logger2.error("CityGridDataDecode", e);
        }
    }
}
