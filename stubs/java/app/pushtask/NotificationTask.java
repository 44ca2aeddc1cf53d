// Stand-in for the Meizu push SDK's notification task: kind 1 shows a queued bright notification
// again (the intent's "extra_app_push_bright_notification_message").
package app.pushtask;

import android.content.Intent;
import android.util.Log;

public class NotificationTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Intent intent;

    public NotificationTask(int kind, Object owner, Intent intent) {
        this.kind = kind;
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        Log.d("NotificationTask", "replay queued notification " + intent);
    }
}
