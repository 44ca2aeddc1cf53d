package core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.offline2.OfflineLocationDatabase;
import app.push.PigeonChannel;
import app.upload.ScheduledTask;

import collection.CollectionCallback;

import download.OfflineConfig;

import io.flutter.plugin.common.BasicMessageChannel;

import looper.LooperPreparedListener;

import store.LocationStore;
import store.StoreBuilder;
import store.StoreEntry;

/**
 * Merged task class picked by kind. 4: the collection store's business task (writes queued records
 * to the database). 5: looper callback of an upload ScheduledTask. 10: the offline "train" thread
 * body (tidies the offline database once its looper is up). 12: the offline downloader's receiver
 * callback (publishes what it receives to the OfflineConfig). 16: the flutter/accessibility message
 * handler of SdkManager kind 10.
 */
public final class TaskRunnable implements Runnable, Handler.Callback, LooperPreparedListener,
        BasicMessageChannel.MessageHandler<Object> {
    public final int kind;
    public final Object owner;

    public TaskRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 4) {
            PigeonChannel channel = (PigeonChannel) owner;
            StoreBuilder helper = (StoreBuilder) channel.helper;
            for (StoreEntry entry : ((LocationStore) channel.store).drain()) {
                try {
                    helper.insert(entry);
                } catch (RuntimeException e) {
                    Log.w("UploadManager", "store record failed", e);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (kind) {
            case 5:
                return ((ScheduledTask) owner).handleMessage(msg.what);
            case 12:
                ((OfflineConfig) owner).publish(msg.obj != null ? msg.obj : Boolean.TRUE);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onLooperPrepared(CollectionCallback callback) {
        if (kind == 10) {
            OfflineLocationDatabase.getInstance().cleanup();
        }
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        Log.d("AccessibilityChannel", "Received " + message);
        reply.reply(null);
    }
}
