// Stand-in for androidx.recyclerview StaggeredGridLayoutManager (recyclerview is not on the class path: the
// other files need package-private RecyclerView members). Only what city/grid/GridEdgeCache calls: the
// orientation and the LayoutParams type.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
