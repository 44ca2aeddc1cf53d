package city.grid;

import layout.SpanLayoutParams;

import android.view.View;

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
        SpanLayoutParams params = (SpanLayoutParams) view.getLayoutParams();
        StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) layoutManager;
        cachedEdge = lm.j.e(view);
        params.getClass();
        return cachedEdge;
    }

}
