package F;

import android.app.ActivityOptions;

// API 34 part of building a Custom Tabs intent: the launching app's identity is not shared.
public final class s_2 {

    private s_2() {
    }

    public static void h(ActivityOptions options) {
        options.setShareIdentityEnabled(false);
    }
}
