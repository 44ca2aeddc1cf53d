package city.grid;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;

public final class GridEdgeCache {
    public int cachedEdge;
    public int cityId;
    public int edgeOffset;
    public Serializable views;
    public Object layoutManager;

    /**
     * Returns cachedEdge when it is set; otherwise computes the edge from the last entry of views
     * and caches it. An empty list returns fallback and leaves the cache unset, so the next call
     * tries again.
     */
    public int findEdge(int fallback) {
        // Integer.MIN_VALUE marks an edge that has not been computed yet
        int offset = cachedEdge;
        if (offset != Integer.MIN_VALUE) {
            return offset;
        }
        ArrayList l = (ArrayList) views;
        if (l.size() == 0) {
            return fallback;
        }
        View view = (View) ((ArrayList) views).get(((ArrayList) views).size() - 1);
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) layoutManager;
        cachedEdge = OrientationHelper.createOrientationHelper(lm, lm.getOrientation()).getDecoratedEnd(view);
        params.getClass();
        return cachedEdge;
    }

    /**
     * City-grid role: whether the point lies in a hot grid cell of this city. The file's "a,b"
     * pair (cachedEdge, edgeOffset) is read as cell size in 1/1000 degree and cells per row; the
     * cell id is row * edgeOffset + column, counted from (-90, -180).
     */
    public boolean contains(String cityCode, double lon, double lat) {
        if (cachedEdge <= 0 || edgeOffset <= 0 || !String.valueOf(cityId).equals(cityCode)) {
            return false;
        }
        long row = (long) Math.floor((lat + 90.0d) * 1000.0d / cachedEdge);
        long column = (long) Math.floor((lon + 180.0d) * 1000.0d / cachedEdge);
        return ((java.util.Set) layoutManager).contains((int) (row * edgeOffset + column));
    }
}
