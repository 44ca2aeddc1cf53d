// Stand-in for androidx.recyclerview RecyclerView: only the LayoutManager and LayoutParams members
// that the vertical bounds-check callback reads.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public abstract static class LayoutManager {
        public ViewGroup mRecyclerView;
        public int mHeight;

        public View getChildAt(int index) {
            // Reads the parent's children directly, while the library goes through its
            // ChildHelper, which leaves out views it has hidden, so indexes can differ.
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getPaddingTop() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingTop();
        }

        public int getPaddingBottom() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingBottom();
        }

        public int getHeight() {
            return mHeight;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /** Space that item decorations add around the child. */
        public final Rect mDecorInsets = new Rect();

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
