// Stand-in for the Xiaomi push SDK's token-upload job; with no push service it only logs the token's channel.
package app.tasks;

import android.content.Context;
import android.util.Log;

import app.push.AssemblePushType;

public final class PushJob implements Runnable {
    public final String token;
    public final Context context;
    public final AssemblePushType type;
    public final int retries;
    public final boolean force;

    public PushJob(String token, Context context, AssemblePushType type, int retries, boolean force) {
        this.token = token;
        this.context = context;
        this.type = type;
        this.retries = retries;
        this.force = force;
    }

    @Override
    public void run() {
        Log.i("PushJob", "no push service, token of " + type + " not uploaded");
    }
}
