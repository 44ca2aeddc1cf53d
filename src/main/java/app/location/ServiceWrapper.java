package app.location;

import app.push.ByteString;

/**
 * Merged holder picked by kind; each role adds its own members. Kind 0 (GNSS-AS fence session
 * cache, GpsLocationProvider): the fence file download state - downloading, lastFenceId and the
 * session's scheduler.
 */
public class ServiceWrapper {
    public final int kind;
    public volatile boolean downloading;
    public volatile Object lastFenceId;
    public ByteString scheduler;
    public Object state;
    public Object channel;
    public Object extra;
    public Object payload;
    /** Tunnel role (app.core2.ChannelHandler.startTunnel): its lock, session, looper callback, tunnel,
     *  collector, sensor action and the events that arrived before the tunnel. */
    public final byte[] lock = new byte[0];
    public Object session;
    public Object callback;
    public Object tunnel;
    public Object collector;
    public Object action;
    public Object pendingEvents = new java.util.ArrayList();

    public ServiceWrapper() {
        this(0);
    }

    public ServiceWrapper(int kind) {
        this.kind = kind;
    }

    /** Engine config role (InitThread): the client's ids, licence and app key, and its host objects. */
    public boolean extended;
    public Object uuid;
    public Object tid;
    public Object oaid;
    public Object license;
    public Object appKey;
    public Object resultHolder;
    public Object schemaFactory;

    /** Push-SDK file logger role (app.log.SdkFacade.getInstance): lines go to logcat while
     *  logging is on; while writing is on they are also queued (pending, as app.log.LogEntry with
     *  state = the time format, extra = the process id) and a FlushTask on handler writes them to
     *  the folder in payload through holder (app.log.LogFileWriter). */
    public final java.util.List<app.log.LogEntry> pending = new java.util.ArrayList<>();
    public Object handler;
    public Object holder;
    public volatile boolean logEnabled;
    public volatile boolean writeEnabled = true;

    public void debug(String tag, String msg) {
        log(android.util.Log.DEBUG, "D", tag, msg);
    }

    public void error(String tag, String msg, Throwable tr) {
        log(android.util.Log.ERROR, "E", tag, msg + "\n" + android.util.Log.getStackTraceString(tr));
    }

    public void info(String msg) {
        log(android.util.Log.INFO, "I", "PushSdk", msg);
    }

    public void infoWithTag(String tag, String msg) {
        log(android.util.Log.INFO, "I", tag, msg);
    }

    public void verbose(String tag, String msg) {
        log(android.util.Log.VERBOSE, "V", tag, msg);
    }

    public void warn(String tag, String msg) {
        log(android.util.Log.WARN, "W", tag, msg);
    }

    public void setEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setWriteEnabled(boolean enabled) {
        writeEnabled = enabled;
    }

    private void log(int priority, String level, String tag, String msg) {
        if (!logEnabled) {
            return;
        }
        android.util.Log.println(priority, tag, msg);
        if (!writeEnabled || payload == null) {
            return;
        }
        synchronized (this) {
            if (handler == null) {
                state = new java.text.SimpleDateFormat("MM-dd HH:mm:ss.SSS", java.util.Locale.US);
                extra = String.valueOf(android.os.Process.myPid());
                holder = new app.log.LogFileWriter();
                android.os.HandlerThread thread = new android.os.HandlerThread("log-pool-1");
                thread.start();
                handler = new android.os.Handler(thread.getLooper());
            }
        }
        synchronized (pending) {
            pending.add(new app.log.LogEntry(this, level, tag, msg));
        }
        // Lines within a second share one flush: FlushTask drops the queued callbacks it covers.
        ((android.os.Handler) handler).postDelayed(new app.log.FlushTask(this, 1), 1000L);
    }
}
