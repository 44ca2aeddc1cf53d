/*
 * Packs several unrelated roles into one class, chosen by the constructor and recorded in type.
 * The roles are an in-memory event store keeping serialized payloads under increasing ids, an HMAC
 * PRF that truncates tags from a per-thread Mac, a holder for a shown notification and its alarm,
 * a cached Wi-Fi BSSID lookup, a response record with a readable toString, and a tracker holding a
 * loader and a flag that EventReceiver checks before restarting tracking. The four Object fields
 * are reused across roles with different types, so each method casts them to what its own role
 * stores and fails on an instance built for another role.
 */
package app.bridge2;

import app.codes.Codes;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import app.crypto.jce.ThreadLocalMac;
import app.location.TypedHolder;
import app.location.core.TrackerConfig;
import app.payload.TrackerPayload;
import app.push.PushUtils;
import app.storage.EventStore;
import app.storage.Serializer;
import app.support.AlarmTask;
import app.tracker.AsyncLoader;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiInfo;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.xiaomi.push.service.S_2;
import com.google.crypto.tink.prf.Prf;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MemoryStore implements Prf, EventStore {
    // selects which of the roles below this instance plays
    public final int type;
    /**
     * AtomicLong id source in the event store, ThreadLocalMac in the HMAC role, request holder in
     * the response role and AsyncLoader in the tracker; the notification and BSSID methods read it
     * as a Context or a WifiInfo.
     */
    public Object idGenerator;
    /**
     * Map from id to serialized bytes in the event store, algorithm name in the HMAC role, message
     * text in the response role, the pending AlarmTask for the notification methods, and null in
     * the tracker.
     */
    public Object payloads;
    /**
     * Ordered id list in the event store, SecretKeySpec in the HMAC role, body in the response
     * role, AtomicBoolean flag in the tracker, the shown Notification for the notification
     * methods, and the cached BSSID string.
     */
    public Object keys;
    /**
     * Snapshot cap in the event store, full tag length in bytes for HMAC, status code in the
     * response role, buffer size in the tracker, and the id of the shown notification, where 0
     * means none is shown.
     */
    public int notifyId;

    @Override
    public S_2 snapshot() {
        // Walks at most notifyId of the oldest ids in insertion order, deserializing each stored
        // byte array into a fresh TrackerPayload, and returns the payloads together with their
        // ids. For example, five stored ids and notifyId 3 give the first three ids and their
        // payloads; a null key still uses up one of those slots.
        ArrayList list = new ArrayList();
        LinkedList serializablePayloads = new LinkedList();
        int min2 = (int)this.size2();
        if(min2 > notifyId) {
            min2 = notifyId;
        }

        for(int i = 0; i < min2; ++i) {
            Object key = ((CopyOnWriteArrayList)keys).get(i);
            if(key != null) {
                TrackerPayload payload = new TrackerPayload();
                payload.addMap(Serializer.deserialize((byte[])((ConcurrentHashMap)payloads).get(key)));
                PushUtils.logInfo("MemoryStore", " current key " + key + " payload " + payload);
                serializablePayloads.add(key);
                list.add(payload);
            }
        }

        return new S_2(12, list, serializablePayloads);

    }

    @Override
    public long size2() {
        return (long)((CopyOnWriteArrayList)keys).size();
    }

    @Override
    public boolean remove2(long messageIndex) {
        // The long argument is boxed to a Long, so the list's remove(Object) overload runs and
        // removes the id by value, not by position. The map is touched only when the list held the
        // id, and the result is true only if both held it.
        return ((CopyOnWriteArrayList)keys).remove(messageIndex) && ((ConcurrentHashMap)payloads).remove(messageIndex) != null;
    }

    @Override
    public void add2(TrackerPayload payload) {
        // The map is serialized before an id is taken, so if serialization throws, no id is
        // consumed. The id is appended to the list, which fixes snapshot order, and then the bytes
        // are stored under it.
        byte[] bytesCosneh = Serializer.serialize(payload.map);
        long keyvalueescallback = ((AtomicLong)idGenerator).getAndIncrement();
        ((CopyOnWriteArrayList)keys).add(keyvalueescallback);
        ((ConcurrentHashMap)payloads).put(keyvalueescallback, bytesCosneh);

    }

    public void clearNotification(int notifyId) {
        // State is cleared only when the given id is positive and matches the shown one; any other
        // id, or nothing shown, leaves everything as is.
        if(notifyId > 0 && this.notifyId > 0) {
            if(notifyId == this.notifyId) {
                this.notifyId = 0;
                this.keys = null;
                if(((AlarmTask) payloads) != null) {
                    try {
                        ((AlarmTask) payloads).cancel();
                    }
                    catch(Exception unused) {
                        unused.printStackTrace();
                    }
                    finally {
                        // Runs even when cancel throws, so the alarm reference is dropped once
                        // this branch is reached.
                        this.payloads = null;
                    }
                }
                DebugLogger.d("AdNotification", "clean ad notification, notifyId:" + notifyId);
            }
        }
    }

    public void reshowNotification() {
        if(this.notifyId > 0) {
            // Reposts the stored Notification under the same id through the system
            // NotificationManager, then forgets it and cancels its alarm, so a second call does
            // nothing.
            Notification keysNotification = ((Notification) keys);
            if(keysNotification != null) {
                try {
                    ((NotificationManager) ((Context) idGenerator).getSystemService("notification")).notify(this.notifyId, keysNotification);
                    DebugLogger.d("AdNotification", "again show old ad notification, notifyId:" + this.notifyId);
                }
                catch (Exception unused) {
                    unused.printStackTrace();
                    DebugLogger.e("AdNotification", "again show old ad notification error:" + unused.getMessage());
                }
                // The state is reset whether or not notify succeeded, so a failed repost is not
                // tried again.
                this.notifyId = 0;
                this.keys = null;
                if((AlarmTask)payloads != null) {
                    try {
                        ((AlarmTask) payloads).cancel();
                    }
                    catch(Exception unused) {
                        unused.printStackTrace();
                    }
                    finally {
                        this.payloads = null;
                    }
                }
            }
        }
    }

    public String getBssid() {
        // The BSSID is read from the stored WifiInfo on the first call and cached in keys. A null
        // result, including when no WifiInfo is set, is not cached, so the lookup repeats on the
        // next call.
        if(keys == null) {
            keys = this.idGenerator == null?null:((WifiInfo)this.idGenerator).getBSSID();
        }

        return (String)keys;
    }

    @Override
    public byte[] compute(byte[] data, int dataLength) throws InvalidAlgorithmParameterException {
        ThreadLocal threadLocalMac = (ThreadLocalMac)idGenerator;
        // notifyId holds the full HMAC length, so a longer request is refused. Otherwise the data
        // goes to this thread's Mac and the tag is cut to dataLength: HMACSHA256 gives 32 bytes,
        // and dataLength 16 returns the first 16. Because doFinal resets the Mac, each call starts
        // from the key alone.
        if(dataLength > this.notifyId) {
            throw new InvalidAlgorithmParameterException("tag size too big");
        }
        else {
            ((Mac)threadLocalMac.get()).update(data);
            return Arrays.copyOf(((Mac)threadLocalMac.get()).doFinal(), dataLength);
        }
    }

    @Override
    public String toString() {
        // Only the response role (type 0) gets a formatted string built from the code, the message
        // and the request's target; every other role falls back to Object.toString.
        switch(type) {
            case 0: {
                return "Response{protocol=, code=" + this.notifyId + ", message=" + ((String)this.payloads) + ", url=" + ((RequestUrl)((TypedHolder)this.idGenerator).target) + '}';
            }
            default: {
                return super.toString();
            }
        }
    }

    public MemoryStore (int notifyId) {
        // Event store role: ids start at 0, and notifyId caps how many entries one snapshot
        // returns.
        this.type = 4;
        this.idGenerator = new AtomicLong(0L);
        this.payloads = new ConcurrentHashMap();
        this.keys = new CopyOnWriteArrayList();
        this.notifyId = notifyId;
    }

    public MemoryStore (byte marker, int type) {
        // Sets only the role; every other field stays null or 0 until it is assigned through the
        // public fields.
        this.type = type;
    }

    public MemoryStore (ResponseBuilder url) {
        // Response role: copies the request, code, message and body from the builder.
        this.type = 0;
        idGenerator = (TypedHolder)url.request;
        notifyId = url.code;
        payloads = (String) url.message;
        String[] arraysObject = new String[((ArrayList) ((HeadersBuilder) url.headers).namesAndValues).size()];
        ((ArrayList) ((HeadersBuilder) url.headers).namesAndValues).toArray(arraysObject);
        keys = (ResponseContent)url.body;
    }

    public MemoryStore (TrackerConfig filter) {
        // Tracker role. The flag starts true, and the global log level is set from the config
        // before the first log line.
        this.type = 5;
        this.keys = new AtomicBoolean(true);
        this.idGenerator = (AsyncLoader)filter.loader;
        this.payloads = null;
        PushUtils.logLevel = Codes.ordinal(filter.logLevel);
        PushUtils.logInfo("a", "Tracker created successfully.");
        // Buffer sizes below 2 are raised to 2, so 0 or 1 becomes 2 while 10 stays 10.
        this.notifyId = filter.bufferSize < 2 ? 2 : filter.bufferSize;
    }

    public MemoryStore(String s, SecretKeySpec keySpec) throws GeneralSecurityException {
        this.type = 2;
        // HMAC role. The ThreadLocalMac is created with a reference to this instance before the
        // algorithm name and key are assigned; its first get comes only at the end, after both are
        // set.
        ThreadLocalMac threadLocalMac = new ThreadLocalMac(this);
        this.idGenerator = threadLocalMac;
        // Construction fails when the FIPS requirement for the BoringCrypto module is not met.
        if(!TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO.isCompatible()) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
        else {
            this.payloads = s;
            this.keys = keySpec;
            // Keys shorter than 16 bytes are refused before any Mac is created.
            if(keySpec.getEncoded().length < 16) {
                throw new InvalidAlgorithmParameterException("key size too small, need at least 16 bytes");
            }
            else {
                // Two steps map the exact, case-sensitive algorithm name to its output length in
                // bytes: HMACSHA384 becomes 3, then 48. A name outside the five leaves b at -1 and
                // reaches the default, which throws.
                byte b = -1;
                switch(s) {
                    case "HMACSHA1": {
                        b = 0;
                        break;
                    }
                    case "HMACSHA224": {
                        b = 1;
                        break;
                    }
                    case "HMACSHA256": {
                        b = 2;
                        break;
                    }
                    case "HMACSHA384": {
                        b = 3;
                        break;
                    }
                    case "HMACSHA512": {
                        b = 4;
                        break;
                    }
                }

                switch(((int)b)) {
                    case 0: {
                        this.notifyId = 20;
                        break;
                    }
                    case 1: {
                        this.notifyId = 28;
                        break;
                    }
                    case 2: {
                        this.notifyId = 32;
                        break;
                    }
                    case 3: {
                        this.notifyId = 48;
                        break;
                    }
                    case 4: {
                        this.notifyId = 64;
                        break;
                    }
                    default: {
                        throw new NoSuchAlgorithmException("unknown Hmac algorithm: " + s);
                    }
                }

                // Creates the current thread's Mac now, as the last step of construction.
                threadLocalMac.get();
                return;
            }
        }
    }
}
