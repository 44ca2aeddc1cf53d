// Stand-in for AppCompat's ActionMenuView with the obfuscated presenter field s.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public k.i_2 s;

    public ActionMenuView(Context context) {
        super(context);
    }
}
