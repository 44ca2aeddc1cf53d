package fence;

import android.os.Handler;

import app.location.scan.BackgroundTask;
import app.push.ByteString;

import collection.CollectionCallback;

import com.amap.location.support.bean.location.AmapLocation;

import util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A file the engine downloads once and keeps under getPath() (fences, models, city grids). The
 * first location posts the load task (BackgroundTask kind 11): it loads the local copy when one
 * was recorded and posts the download of getUrl() (app.offline.FenceTask), which stores the file
 * as localFile, writes its record and calls notifyFinished(file, false).
 *
 * Subclasses override one hook: notifyFinished(file, isLocal), loadFile(file) or parse(file).
 * By default a download goes to loadFile, loadFile to notifyFinished(file, true), and a local
 * file to parse.
 */
public abstract class FenceConfig {
    public final String taskName;
    public final String path;
    public final int type;
    public final CollectionCallback callback;
    public String fileName = "fence.blds";
    public File localFile;
    public volatile boolean loading;
    public volatile AmapLocation firstLocation;
    public ByteString handler;

    public FenceConfig(String taskName, String path, CollectionCallback callback) {
        this(taskName, path, 0, callback);
    }

    public FenceConfig(String taskName, int type, CollectionCallback callback) {
        this(taskName, null, type, callback);
    }

    private FenceConfig(String taskName, String path, int type, CollectionCallback callback) {
        this.taskName = taskName;
        this.path = path;
        this.type = type;
        this.callback = callback;
        if (callback != null && callback.looper != null) {
            this.handler = new ByteString(new Handler(callback.looper));
        }
    }

    public String getUrl() {
        return "";
    }

    public String getPath() {
        return path;
    }

    public boolean isEnabled() {
        return true;
    }

    /** Files per city code, when true. */
    public boolean isCityMode() {
        return type == 1;
    }

    public void notifyFinished(File file, boolean isLocal) {
        if (isLocal) {
            parse(file);
        } else {
            loadFile(file);
        }
    }

    public void loadFile(File file) {
        notifyFinished(file, true);
    }

    public void parse(File file) {
    }

    /** Same as onLocation. */
    public void update(AmapLocation location) {
        onLocation(location);
    }

    /** The first location of the process starts the load task, when the file is enabled. */
    public void onLocation(AmapLocation location) {
        if (location == null || firstLocation != null || !isEnabled()) {
            return;
        }
        String dir = getPath();
        if (dir != null) {
            localFile = new File(dir, fileName);
        }
        firstLocation = location;
        ByteString h = this.handler;
        if (h != null) {
            h.post(new BackgroundTask(11, this));
        }
    }

    /** The record stored with the last download under name (its md5 or version), "" if none. */
    public String readRecord(String name) {
        String dir = getPath();
        if (dir == null) {
            return "";
        }
        String content = FileUtils.readFile(new File(dir, name + ".rec"));
        return content == null ? "" : content;
    }

    public void writeRecord(String name, String value) {
        String dir = getPath();
        if (dir == null) {
            return;
        }
        File file = new File(dir, name + ".rec");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}
