// Stand-in for androidx.recyclerview ViewBoundsCheck: the callback that gives a layout manager's
// child and parent edges along one axis.
package androidx.recyclerview.widget;

import android.view.View;

public final class ViewBoundsCheck {
    private ViewBoundsCheck() {
    }

    public interface Callback {
        View getChildAt(int index);

        int getParentStart();

        int getParentEnd();

        int getChildStart(View view);

        int getChildEnd(View view);
    }
}
