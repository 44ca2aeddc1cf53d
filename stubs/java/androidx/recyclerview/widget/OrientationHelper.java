// Stand-in for androidx.recyclerview OrientationHelper (see StaggeredGridLayoutManager for why): the decorated
// end edge of a child along the layout manager's orientation.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class OrientationHelper {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public abstract int getDecoratedEnd(View view);

    public static OrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager, final int orientation) {
        return new OrientationHelper() {
            @Override
            public int getDecoratedEnd(View view) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                RecyclerView.LayoutParams params = lp instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) lp : null;
                // Any orientation other than HORIZONTAL counts as vertical here; the library's
                // factory throws IllegalArgumentException for an unknown value.
                if (orientation == HORIZONTAL) {
                    return view.getRight() + (params == null ? 0 : params.mDecorInsets.right + params.rightMargin);
                }
                return view.getBottom() + (params == null ? 0 : params.mDecorInsets.bottom + params.bottomMargin);
            }
        };
    }
}
