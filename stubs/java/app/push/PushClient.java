// Stand-in for the Xiaomi push SDK's push client.
package app.push;

import android.content.Context;

public class PushClient {
    public final Context context;

    public PushClient(Context context) {
        this.context = context;
    }
}
