package util;

import android.content.Context;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

/**
 * WGS-84 to GCJ-02 conversion through the AMap SDK's CoordinateConverter.
 */
public final class CoordConverter {
    private CoordConverter() {
    }

    public static DPoint convert(Context context, DPoint point) throws Exception {
        return new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS).coord(point).convert();
    }
}
