// Stand-in for an obfuscated AppCompat view whose pending drawable-state runnable BackgroundTask kind 2 clears.
package k;

import android.content.Context;
import android.view.View;

public class z extends View {
    public Object m;

    public z(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
