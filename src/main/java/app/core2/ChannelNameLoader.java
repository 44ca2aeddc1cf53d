package app.core2;

/** The Flutter loader's start-up task (DispatchTask kind 6): engine = the engine whose fonts it prefetches. */
public class ChannelNameLoader {
    public Object engine;

    public ChannelNameLoader(Object engine) {
        this.engine = engine;
    }

    /** Push channel-stats role: the app (and channel) whose display name load() returns. */
    public android.content.Context context;
    public String packageName;
    public android.app.NotificationChannel channel;

    public ChannelNameLoader(android.content.Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public ChannelNameLoader(android.content.Context context, String packageName, android.app.NotificationChannel channel) {
        this(context, packageName);
        this.channel = channel;
    }

    /** The channel's name, or the app's label; "" when unknown. */
    public String load() {
        if (channel != null) {
            return String.valueOf(channel.getName());
        }
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            return "";
        }
    }
}
