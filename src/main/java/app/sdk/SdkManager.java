/*
 * Gathers several unrelated helpers into one class whose role is fixed by the constructor that
 * built it. The kind field records that role, and the three untyped slots primary, secondary and
 * extra hold the objects the role needs; methods cast them back on every use. The roles are: a
 * keyset handle that readKeyset and wrapKeyset produce and wrapPrimitive turns into a wrapped
 * primitive; a keyboard dispatcher, where handleKeyEvent fans events out to responders and
 * redispatchKeyEvent falls back to text input; an event-channel handler in onMessage; an AES/CBC
 * storage cipher; and a location collection and upload pipeline. In the pipeline, startUpload must
 * run before onLocationData keeps any data, and getLocation lazily starts the offline downloader
 * and blocks until it reports. A method that reads the slots on an instance built for another role
 * fails with a cast or null error.
 */
package app.sdk;

import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.AesGcmSivParameters.Variant;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

import com.google.crypto.tink.internal.MonitoringAnnotations;

import app.location.core.ApsRuntime;
import app.location.core.CollectionHolder;
import app.location.core.CommonUtils;
import app.location.core.DeviceInfoProvider;
import app.location.core.PluginBridge;
import app.location.core.SdkInfo;

import app.bitmap.BitmapBuffer;
import app.signal.LongBitSet;

import app.bridge.ActionRunnable;
import app.bridge.ValueHolder;

import cache.CachedLocation;
import callback.StoreCallback;

import app.push.ByteString;
import app.push.PigeonChannel;
import channel.TrackerLog;

import com.google.crypto.tink.Aead;
import app.collect.OrderComparator;
import config.ConfigReader;
import app.context.AppContext;

import app.core2.DeviceIdProvider;
import core.SettingsHolder;
import app.core2.StorageConfig;
import core.TaskRunnable;

import com.google.crypto.tink.internal.TinkBugException;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.BinaryMessenger.BinaryReply;

import app.dispatch.MultiTypeDelegate;
import device.DeviceInfo;
import download.OfflineConfig;
import app.log.SdkFacade;
import app.bridge2.ChannelHandler;
import holder.ServiceLocator;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardManager;
import app.keyevent.CallbackState;


import keyset.KeysetEntry;
import keyset.KeysetReader;
import app.crypto.PrimitiveEntry;
import keyset.PrimitiveRegistry;
import keyset.PrimitiveWrapper;
import keyset.Primitives;

import listeners.ListenerManager;

import locationdata.LocationData;
import collection.CollectionCallback;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler;
import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.EventChannel.StreamHandler;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StringCodec;

import metrics.Metrics;

import nio.BufferHolder;
import nio.BufferTarget;

import offline.OfflineDownloadTask;

import params.ParametersBuilder;
import params.PrefixVariant;

import com.google.crypto.tink.proto.EncryptedKeyset;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;

import app.push.PushUtils;

import app.crypto.serialization.KeySerialization;
import app.crypto.serialization.SerializationRegistry;
import registry.WrapperState;
import registry.Wrappers;

import request.RequestInput;

import app.upload.ScheduledTask;
import scheduler.TaskParams;

import signal.SignalConfig;
import signal.SignalConfigHolder;

import store.LocationStore;
import store.StoreBuilder;
import store.StoreEntry;

import app.util.Md5Util;

import app.location.ServiceWrapper;
import app.location.TypedHolder;

import tracker.SdkConfig;

import app.webview.ScanSessionState;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;
import io.flutter.plugin.editing.InputConnectionAdaptor;
import io.flutter.plugin.editing.TextInputPlugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SdkManager implements BinaryMessageHandler {
    /**
     * Created lazily by getInstance with double-checked locking; volatile is what lets another
     * thread see a fully constructed object rather than a half-initialised one.
     */
    public static volatile SdkManager instance;
    /**
     * Untyped slots whose contents depend on the constructor: for kind 5 they hold the Keyset, its
     * parsed entry list and the annotations; for kind 2 the Cipher, the SecureRandom and the AES
     * Key; for kind 3 the PigeonChannel, the ScanSessionState and a BufferHolder.
     */
    public Object primary;
    public Object secondary;
    public Object extra;
    /**
     * Set once by each constructor: 2 storage cipher, 3 collection/upload, 5 keyset, 7 list view,
     * 9 keyboard, 10 accessibility, 11 event channel, 13 header maps; toString branches on 5 and
     * 7.
     */
    public final int kind;

    /**
     * Leaves all three slots null; callers that use this constructor (getInstance passes 0) must
     * fill the public slots themselves before calling methods such as getLocation or buildParams.
     */
    public SdkManager(int kind) {
        this.kind = kind;
    }

    /**
     * Parses the EncryptedKeyset from the reader's stream, decrypts its ciphertext with the given
     * AEAD, parses the inner Keyset and hands it to wrapKeyset. An empty ciphertext, a keyset with
     * no keys and a corrupted inner keyset each become a GeneralSecurityException.
     */
    public static final SdkManager readKeyset(KeysetReader reader, Aead aead) throws IOException, GeneralSecurityException {
        // Decryption succeeds only if the keyset was encrypted with this same empty associated
        // data, because AEAD binds the ciphertext to it.
        byte[] associatedData = new byte[0];
        // The stream must be a ByteArrayInputStream; any other stream type makes this cast throw
        // ClassCastException.
        ByteArrayInputStream inputStream = (ByteArrayInputStream) reader.stream;
        EncryptedKeyset encryptedKeyset;
        try {
            encryptedKeyset = EncryptedKeyset.parseFrom(inputStream, ExtensionRegistryLite.getEmptyRegistry());
        } finally {
            // Closing in finally releases the stream even when parsing throws; an
            // InvalidProtocolBufferException from this outer parse is not caught below and
            // surfaces as an IOException.
            inputStream.close();
        }
        // Rejects an empty ciphertext before the AEAD is called.
        if (encryptedKeyset.getEncryptedKeyset().size() == 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        Keyset keysetProto;
        try {
            // A failed AEAD authentication throws GeneralSecurityException, which passes through
            // unchanged because the catch below only handles protobuf parse errors.
            byte[] decrypted = aead.decrypt(encryptedKeyset.getEncryptedKeyset().toByteArray(), associatedData);
            keysetProto = Keyset.parseFrom(decrypted, ExtensionRegistryLite.getEmptyRegistry());
            if (keysetProto.getKeyCount() <= 0) {
                throw new GeneralSecurityException("empty keyset");
            }
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("invalid keyset, corrupted key material");
        }
        return wrapKeyset(keysetProto);
    }

    /**
     * Double-checked locking: the unsynchronized first test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from creating two instances.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager(0);
                }
            }
        }
        return instance;
    }

    /**
     * Copies the fix from result into old only when result's UTC time is within 60000 ms of now.
     * For example, a fix taken 45 s ago is copied and one taken 90 s ago leaves old unchanged. A
     * timestamp in the future gives a negative difference, so it is also copied. Any exception
     * from a setter is swallowed, so old can end up with only the fields set before the throw.
     */
    public static void copyFields(CachedLocation old, CachedLocation result) {
        if (result == null || old == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - result.getLocationUtcTime() <= 60000) {
            try {
                old.setLatitude(result.getLatitude());
                old.setLongitude(result.getLongitude());
                old.setAccuracy(result.getAccuracy());
                old.setAltitude(result.getAltitude());
                old.setBearing(result.getBearing());
                old.setSpeed(result.getSpeed());
                old.satellites = result.satellites;
                old.gpsTime = result.gpsTime;
                old.adcode = result.adcode;
                old.city = result.city;
                old.district = result.district;
                old.setType(result.getType());
                old.extra = result.extra;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps 1 to "count", 2 to "event", 3 to "key_log", 4 to "log" and 5 to "data_block". Every
     * other value, including 0 and negatives, yields the empty string; for example, typeName(3)
     * walks past the first two tests and returns "key_log".
     */
    public static String typeName(int type) {
        return type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 5 ? "" : "data_block" : "log" : "key_log" : "event" : "count";
    }

    /**
     * Builds a list parallel to the keyset's key list, so that index i matches getKey(i);
     * wrapPrimitive relies on that alignment. Each key becomes a proto serialization and is then
     * parsed by the global serialization registry. A parse failure or an unaccepted status stores
     * null instead of failing, so keys of types without a registered parser still keep their slot.
     */
    public static final SdkManager wrapKeyset(Keyset keysetProto) throws GeneralSecurityException {
        if (keysetProto.getKeyCount() <= 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        List<KeysetEntry> rawList = new ArrayList<>(keysetProto.getKeyCount());
        for (Keyset.Key key : keysetProto.getKeyList()) {
            int id = key.getKeyId();
            // RAW keys carry no ID requirement, so null is passed; every other prefix type ties
            // the key to its ID, for example 42 for a TINK key with ID 42.
            Integer idRequirementIfNeeded = key.getOutputPrefixType() == OutputPrefixType.RAW ? null : Integer.valueOf(id);
            com.google.crypto.tink.ProtoKeySerialization protoKeySerialization;
            try {
                protoKeySerialization = KeySerialization.create(key.getKeyData().getTypeUrl(), key.getKeyData().getValue(),
                        key.getKeyData().getKeyMaterialType(), key.getOutputPrefixType(), idRequirementIfNeeded);
            } catch (GeneralSecurityException e2) {
                // A failure at this stage is rethrown as the unchecked TinkBugException, so it
                // escapes the method's checked-exception contract.
                throw new TinkBugException("Creating a protokey serialization failed", e2);
            }
            try {
                com.google.crypto.tink.Key parsedKey = SerializationRegistry.globalInstance.parseKey(protoKeySerialization);
                int ordinal = key.getStatus().ordinal();
                // Accepts ordinals 1 to 3, which in the proto enum's declaration order are
                // ENABLED, DISABLED and DESTROYED; UNKNOWN_STATUS and unrecognized values throw,
                // and the catch below turns that into a null entry.
                if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    throw new GeneralSecurityException("Unknown key status");
                }
                rawList.add(new KeysetEntry(parsedKey));
            } catch (GeneralSecurityException e) {
                // The null placeholder keeps the list aligned with the key indices; wrapPrimitive
                // treats null as "no parsed key available".
                rawList.add(null);
            }
        }
        // The list is wrapped as unmodifiable before it becomes the kind 5 instance's secondary
        // slot.
        return new SdkManager(keysetProto, Collections.unmodifiableList(rawList));
    }

    /**
     * Valid only on the kind 7 instance, whose primary is a MultiTypeDelegate targeting a
     * RecyclerView.
     */
    public int getChildCount2() {
        return ((RecyclerView) ((MultiTypeDelegate) this.primary).target).getChildCount();
    }

    /**
     * Events found in the secondary set are ones redispatchKeyEvent injected itself. Removing one
     * and returning false lets the platform handle it normally, and the removal also tells
     * redispatchKeyEvent that the event made the round trip. Other events go to every responder,
     * each with its own SdkFacade listener that shares one CallbackState, and the method returns
     * true because the event is claimed while the answers are pending.
     */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        KeyboardManager.Responder[] handlers = (KeyboardManager.Responder[]) this.primary;
        if (((HashSet) this.secondary).remove(keyEvent)) {
            return false;
        }
        if (handlers.length > 0) {
            CallbackState resultCallback = new CallbackState(this, keyEvent);
            // The kind 9 constructor installs two responders, so for that instance this loop runs
            // and the direct redispatch below is reached only when primary holds an empty array.
            for (KeyboardManager.Responder handler : handlers) {
                SdkFacade listener = new SdkFacade();
                listener.delegate = resultCallback;
                listener.started = false;
                handler.handleEvent(keyEvent, listener);
            }
            return true;
        }
        // With no responders there is nobody to answer asynchronously, so the event goes straight
        // to the fallback path.
        redispatchKeyEvent(keyEvent);
        return true;
    }

    /**
     * Builds the offline download task and its config from primary (the scan result holder) and
     * secondary (the channel handler). It then starts the worker thread and blocks the caller
     * until the worker sets cfg.result. Because getLocation is synchronized, other callers of this
     * instance also wait during that time.
     */
    public void startOfflineDownloader() {
        OfflineDownloadTask task = new OfflineDownloadTask();
        ScanResultHolder holder = (ScanResultHolder) this.primary;
        ChannelHandler channelHandler = (ChannelHandler) this.secondary;
        task.comparator = new OrderComparator(14);
        task.state = 0;
        task.holder = holder;
        task.channel = channelHandler;
        OfflineConfig cfg = new OfflineConfig();
        cfg.lock = new ReentrantReadWriteLock();
        // The worker must notify on this same object after setting cfg.result; cfg.monitor and
        // monitor refer to it, and without that notification the wait loop below never ends.
        final Object monitor = new Object();
        cfg.monitor = monitor;
        cfg.callback = new ActionRunnable(6, cfg);
        cfg.holder = holder;
        cfg.channel = channelHandler;
        cfg.peakTimes = ConfigReader.readPeakTimes("offline_peaktime_key");
        int randomTime = ConfigReader.readRandomTime("offline_randomtime_key");
        cfg.randomTime = randomTime;
        // Logs only when at least one of peak times or random time is configured.
        if (!(cfg.peakTimes == null && randomTime == 0)) {
            PushUtils.logInfo("OfflineDownloader", "offline peaktime:" + Arrays.deepToString(cfg.peakTimes) + ",random" + cfg.randomTime);
        }
        TaskRunnable receiverCallback = new TaskRunnable(12, cfg);
        ApsRuntime apsRuntime = new ApsRuntime();
        apsRuntime.handler = channelHandler;
        apsRuntime.callback = receiverCallback;
        final PluginBridge pluginBridge = new PluginBridge();
        // One 1000-byte buffer serves as both the bridge's delegate and the BufferTarget's backing
        // store. Setting the byte order after the assignment still applies, because both hold the
        // same object.
        ByteBuffer buffer = ByteBuffer.allocate(1000);
        pluginBridge.delegate = buffer;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        pluginBridge.target = new BufferTarget(buffer, 1);
        apsRuntime.bridge = pluginBridge;
        cfg.runtime = apsRuntime;
        task.config = cfg;
        // Stored before the thread starts so that later getLocation calls find a task and do not
        // start a second downloader.
        extra = task;
        Thread thread = AppContext.workers.newThread("OfflineDownloader", 10, new MultiTypeDelegate(12, cfg));
        thread.start();
        // Wait until the download thread has published its result.
        synchronized (monitor) {
            // The loop guards against spurious wakeups, and interrupts are ignored, so the caller
            // keeps waiting until a result exists.
            while (cfg.result == null) {
                try {
                    cfg.monitor.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // The training thread is started only when DeviceInfo.apiLevel equals 8, and its reference
        // is kept in task.thread.
        if (DeviceInfo.apiLevel == 8) {
            Thread t = AppContext.workers.newThread("offlineTrainLocatioin", 10, new TaskRunnable(10, task));
            task.thread = t;
            t.start();
        }
    }

    /**
     * Fallback for events no responder handled. If the text input plugin is accepting text and its
     * last connection is an InputConnectionAdaptor, key-down events (action 0) edit the text
     * directly. Otherwise a non-adaptor connection gets the raw event. If nothing handles it, the
     * event is replayed through the view hierarchy. A null host does nothing.
     */
    public void redispatchKeyEvent(KeyEvent keyEvent) {
        HashSet<KeyEvent> hashSet = (HashSet) this.secondary;
        KeyboardManager.ViewDelegate host = (KeyboardManager.ViewDelegate) this.extra;
        if (host != null) {
            TextInputPlugin inputPlugin = ((FlutterView) host).textInputPlugin;
            boolean handled = false;
            if (inputPlugin.getInputMethodManager().isAcceptingText()) {
                InputConnection inputConnection = inputPlugin.getLastInputConnection();
                if (inputConnection != null) {
                    if (inputConnection instanceof InputConnectionAdaptor) {
                        InputConnectionAdaptor adaptor = (InputConnectionAdaptor) inputConnection;
                        SpannableStringBuilder editable = adaptor.editable;
                        if (keyEvent.getAction() == 0) {
                            // Key codes 21, 22, 19 and 20 are Android's DPAD left, right, up and
                            // down; shift extends the selection instead of moving the caret.
                            if (keyEvent.getKeyCode() == 21) {
                                handled = adaptor.handleHorizontalMovement(true, keyEvent.isShiftPressed());
                            } else if (keyEvent.getKeyCode() == 22) {
                                handled = adaptor.handleHorizontalMovement(false, keyEvent.isShiftPressed());
                            } else if (keyEvent.getKeyCode() == 19) {
                                handled = adaptor.handleVerticalMovement(true, keyEvent.isShiftPressed());
                            } else if (keyEvent.getKeyCode() == 20) {
                                handled = adaptor.handleVerticalMovement(false, keyEvent.isShiftPressed());
                            } else {
                                EditorInfo editorInfo;
                                // 66 and 160 are ENTER and NUMPAD_ENTER. 131072 is the multi-line
                                // text flag, so only single-line fields turn Enter into the editor
                                // action masked out by imeOptions & 255; a multi-line field falls
                                // through and inserts the character.
                                if ((keyEvent.getKeyCode() == 66 || keyEvent.getKeyCode() == 160)
                                        && ((editorInfo = adaptor.editorInfo).inputType & 131072) == 0) {
                                    adaptor.performEditorAction(editorInfo.imeOptions & 255);
                                    handled = true;
                                } else {
                                    int selectionStart = Selection.getSelectionStart(editable);
                                    int selectionEnd = Selection.getSelectionEnd(editable);
                                    int unicodeChar = keyEvent.getUnicodeChar();
                                    // A unicode char of 0 means the key produces no character,
                                    // such as a modifier key, and an unset selection is negative;
                                    // both cases leave handled false.
                                    if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                                        int min = Math.min(selectionStart, selectionEnd);
                                        int max = Math.max(selectionStart, selectionEnd);
                                        // The batch groups the delete, insert and selection change
                                        // so the input method sees one update. For example, with
                                        // "abc" and selection 1 to 3, typing 'x' deletes "bc",
                                        // inserts at 1 to give "ax", and puts the caret at 2.
                                        adaptor.beginBatchEdit();
                                        if (min != max) {
                                            editable.delete(min, max);
                                        }
                                        editable.insert(min, String.valueOf((char) unicodeChar));
                                        int i = min + 1;
                                        adaptor.setSelection(i, i);
                                        adaptor.endBatchEdit();
                                        handled = true;
                                    }
                                }
                            }
                        }
                    } else {
                        // Connections that are not the adaptor receive the raw event and report
                        // whether they consumed it.
                        handled = inputConnection.sendKeyEvent(keyEvent);
                    }
                }
            }
            if (handled) {
                return;
            }
            // Marking the event before dispatch lets handleKeyEvent recognise it and return false
            // when it comes back. If it is still in the set afterwards, it never reached
            // handleKeyEvent, so something consumed it on the way. The removal also keeps the set
            // from growing.
            hashSet.add(keyEvent);
            ((FlutterView) host).getRootView().dispatchKeyEvent(keyEvent);
            if (hashSet.remove(keyEvent)) {
                Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager");
            }
        }
    }

    /**
     * Accepts only 16- or 32-byte key sizes and stores the boxed value in primary, where
     * buildParams reads it as the key size. Any other value throws with the size shown in bits;
     * for example, 24 bytes is reported as "Invalid key size 192".
     */
    public void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        switch (keySize) {
            case 16:
            case 32:
                this.primary = Integer.valueOf(keySize);
                return;
            default:
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", new Object[]{Integer.valueOf(keySize * 8)}));
        }
    }

    // Both counters of a location type are reset once the day of the year changes.
    public synchronized long getUploadedSize(int locationType, int wifiState) {
        // Reads stored values from the StorageConfig in extra and uses the Calendar in secondary
        // as scratch. Calendar field 6 is DAY_OF_YEAR.
        StorageConfig storageConfig = (StorageConfig) this.extra;
        StringBuilder sb = new StringBuilder();
        sb.append("last_upload_day_");
        sb.append(locationType);
        // The default of -1 can never equal a day of the year (1 to 366), so the first call for a
        // location type always takes the reset branch.
        int lastDay = storageConfig.getInt(sb.toString(), -1);
        ((Calendar) this.secondary).setTimeInMillis(System.currentTimeMillis());
        int day = ((Calendar) this.secondary).get(6);
        if (day != lastDay) {
            StorageConfig storageConfig2 = (StorageConfig) this.extra;
            storageConfig2.putInt(day, "last_upload_day_" + locationType);
            StorageConfig storageConfig3 = (StorageConfig) this.extra;
            storageConfig3.putLong("uploaded_size_" + locationType + "_" + wifiState, 0L);
            StorageConfig storageConfig4 = (StorageConfig) this.extra;
            String str = "uploaded_size_";
            StringBuilder sb2 = new StringBuilder();
            sb2.append(str);
            sb2.append(locationType);
            sb2.append("_");
            // The paired counter is 2 when wifiState is 1, and 1 for any other value. For example,
            // type 3 with wifiState 1 zeroes "uploaded_size_3_1" and "uploaded_size_3_2", while
            // wifiState 0 zeroes "_0" and "_1".
            sb2.append(wifiState == 1 ? 2 : 1);
            storageConfig4.putLong(sb2.toString(), 0L);
            ((StorageConfig) this.extra).commit();
            // On a new day the caller gets 0, which matches the counter that was just reset.
            return 0L;
        }
        return ((StorageConfig) this.extra).getLong("uploaded_size_" + locationType + "_" + wifiState);
    }

    /**
     * Channel 1 selects "statistics" and every other value selects "report"; the version query
     * parameters are appended from BitmapBuffer.getVersionParams.
     */
    public synchronized String buildUploadUrl(int channel) {
        ServiceWrapper serviceWrapper = ServiceLocator.wrapper;
        return "https://cgicol.amap.com/dataPipeline/uploadData?channel=" + (channel == 1 ? "statistics" : "report") + "&version=v1" + BitmapBuffer.getVersionParams();
    }

    /**
     * Returns null until isReady holds. On the first ready call it starts the offline downloader,
     * which blocks until the worker thread publishes its result; after that each call delegates to
     * the stored task.
     */
    public synchronized CachedLocation getLocation(RequestInput requestInput, int scanType, boolean invalidateCache) {
        if (!isReady()) {
            return null;
        }
        if (((OfflineDownloadTask) this.extra) == null) {
            startOfflineDownloader();
        }
        return ((OfflineDownloadTask) this.extra).getLocation(requestInput, scanType, invalidateCache);
    }

    /**
     * Picks the value passed to getLocation as scanType. When offline use is allowed and a channel
     * handler exists, it is 8, or SignalConfig.locationTimeout when both the handler's settings
     * delegate and the global SignalConfig are set; in every other case it is 0. It records a mode
     * metric before the lookup and an outcome metric after it.
     */
    public synchronized CachedLocation collectLocation(RequestInput requestInput, boolean offlineAllowed, CachedLocation partial) {
        int preferredRadioState;
        ChannelHandler channelHandler;
        if (offlineAllowed && (channelHandler = (ChannelHandler) this.secondary) != null) {
            SettingsHolder settingsHolder = (SettingsHolder) channelHandler.delegate;
            preferredRadioState = 8;
            if (settingsHolder != null) {
                SignalConfig signalConfig = SignalConfigHolder.config;
                if (signalConfig != null) {
                    preferredRadioState = signalConfig.locationTimeout;
                }
            }
        } else {
            preferredRadioState = 0;
        }
        if (offlineAllowed) {
            Metrics.record(100033);
            Metrics.record(100081);
        } else {
            Metrics.record(100034);
            Metrics.record(100082);
        }
        CachedLocation location = getLocation(requestInput, preferredRadioState, false);
        // A null result and one that fails isValid are counted as the same failure outcome.
        if (location == null || !location.isValid()) {
            if (offlineAllowed) {
                Metrics.record(100085);
            } else {
                Metrics.record(100086);
            }
        } else if (offlineAllowed) {
            Metrics.record(100083);
        } else {
            Metrics.record(100084);
        }
        // Here partial is the source: its fields overwrite the returned location only if partial
        // is less than a minute old. A null location skips the copy.
        copyFields(location, partial);
        return location;
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryReply reply) {
        AtomicReference<EventSink> eventSinkRef = (AtomicReference<EventSink>) this.secondary;
        StreamHandler streamHandler = (StreamHandler) this.primary;
        com.xiaomi.push.service.G_2 g = (com.xiaomi.push.service.G_2) this.extra;
        String name = (String) g.c;
        MethodCodec codec = (MethodCodec) g.d;
        MethodCall call = codec.decodeMethodCall(message);
        String method = call.method;
        if (method.equals("listen")) {
            EventSink eventSink = new EventSinkImpl(this);
            // getAndSet installs the new sink atomically. If an older stream was active, it is
            // cancelled first, and a failure there is only logged so that the new listen still
            // proceeds.
            if (eventSinkRef.getAndSet(eventSink) != null) {
                try {
                    streamHandler.onCancel(call.arguments);
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + name, "Failed to close existing event stream", e);
                }
            }
            try {
                streamHandler.onListen(call.arguments, eventSink);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } catch (RuntimeException e2) {
                // If onListen throws, the sink is cleared so a later cancel reports that no stream
                // is active instead of cancelling a stream that never opened.
                eventSinkRef.set(null);
                Log.e("EventChannel#" + name, "Failed to open event stream", e2);
                reply.reply(codec.encodeErrorEnvelope("error", e2.getMessage(), null));
            }
        } else if (method.equals("cancel")) {
            // Clearing the reference before onCancel means a second cancel gets the "No active
            // stream" error even if this onCancel throws.
            if (eventSinkRef.getAndSet(null) != null) {
                try {
                    streamHandler.onCancel(call.arguments);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } catch (RuntimeException e3) {
                    Log.e("EventChannel#" + name, "Failed to close event stream", e3);
                    reply.reply(codec.encodeErrorEnvelope("error", e3.getMessage(), null));
                }
            } else {
                reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
            }
        } else {
            reply.reply(null);
        }
    }

    /**
     * Starts the upload side of the kind 3 pipeline in a fixed order: it initialises the location
     * store, creates the session handler, initialises the scheduled task, registers the session
     * action as a listener and schedules the upload. The store and the scheduled task are set up
     * only while their state is 0, then marked 1, so repeated calls leave them as they are; the
     * session handler, however, is recreated on every call.
     */
    public void startUpload() {
        PigeonChannel pigeonChannel = (PigeonChannel) this.primary;
        LocationStore store = (LocationStore) pigeonChannel.store;
        TaskRunnable business = (TaskRunnable) pigeonChannel.task;
        CollectionCallback storeLooper = (CollectionCallback) pigeonChannel.callback;
        // Throws RuntimeException when the business task or the looper is missing.
        if (business == null || storeLooper == null) {
            throw new RuntimeException("business \u548c looper \u90fd\u4e0d\u80fd\u4e3a null");
        }
        try {
            store.lock.writeLock().lock();
            if (store.state == 0) {
                store.business = business;
                store.handler = AppContext.workers.createHandler(storeLooper, new StoreCallback(5, store));
                // Message 4 is sent only when the caller is not already on the store's looper.
                if (Looper.myLooper() != storeLooper.looper) {
                    store.handler.sendEmpty(4);
                }
                // State 1 marks the store as initialised; onLocationData depends on the handler
                // set here and drops data while it is null.
                store.state = 1;
            }
        } finally {
            store.lock.writeLock().unlock();
        }
        ScanSessionState sessionState = (ScanSessionState) this.secondary;
        sessionState.handler = AppContext.workers.createHandler((CollectionCallback) sessionState.looper, null);
        ScheduledTask scheduledTask = (ScheduledTask) sessionState.scheduled;
        TaskParams params = (TaskParams) sessionState.params;
        CollectionCallback sessionLooper = (CollectionCallback) sessionState.looper;
        // Both the task params and the session looper must be set, or the method throws before
        // touching the scheduled task.
        if (params == null || sessionLooper == null) {
            throw new RuntimeException("params not be null!");
        }
        try {
            scheduledTask.lock.writeLock().lock();
            if (scheduledTask.state == 0) {
                scheduledTask.params = params;
                scheduledTask.handler = AppContext.workers.createHandler(sessionLooper, new TaskRunnable(5, scheduledTask));
                // As with the store, message 105 is sent only when the caller is on a different
                // looper.
                if (Looper.myLooper() != sessionLooper.looper) {
                    scheduledTask.handler.sendEmpty(105);
                }
                scheduledTask.state = 1;
            }
        } finally {
            scheduledTask.lock.writeLock().unlock();
        }
        ListenerManager listenerRegistry = AppContext.listeners.get();
        ActionRunnable action = (ActionRunnable) sessionState.action;
        CollectionCallback actionLooper = (CollectionCallback) sessionState.looper;
        ((ListenerManager) listenerRegistry).register(action, actionLooper);
        sessionState.scheduleUpload();
    }

    /**
     * Uses the same day rollover as getUploadedSize, but on a new day it seeds the current counter
     * with sizeRemote instead of 0, and it zeroes the paired counter. On the same day it adds
     * sizeRemote to the stored total; for example, 500 stored plus 200 gives 700. Being
     * synchronized keeps this read-modify-write from interleaving with getUploadedSize on the same
     * instance.
     */
    public synchronized void addUploadedSize(long sizeRemote, int locationType, int wifiState) {
        StorageConfig storageConfig = (StorageConfig) this.extra;
        StringBuilder sb = new StringBuilder();
        sb.append("last_upload_day_");
        sb.append(locationType);
        int lastDay = storageConfig.getInt(sb.toString(), -1);
        ((Calendar) this.secondary).setTimeInMillis(System.currentTimeMillis());
        int day = ((Calendar) this.secondary).get(6);
        if (day != lastDay) {
            StorageConfig storageConfig2 = (StorageConfig) this.extra;
            storageConfig2.putInt(day, "last_upload_day_" + locationType);
            StorageConfig storageConfig3 = (StorageConfig) this.extra;
            storageConfig3.putLong("uploaded_size_" + locationType + "_" + wifiState, sizeRemote);
            StorageConfig storageConfig4 = (StorageConfig) this.extra;
            String str = "uploaded_size_";
            StringBuilder sb2 = new StringBuilder();
            sb2.append(str);
            sb2.append(locationType);
            sb2.append("_");
            sb2.append(wifiState == 1 ? 2 : 1);
            storageConfig4.putLong(sb2.toString(), 0L);
            ((StorageConfig) this.extra).commit();
            return;
        }
        long sizeLocal = ((StorageConfig) this.extra).getLong("uploaded_size_" + locationType + "_" + wifiState);
        ((StorageConfig) this.extra).putLong("uploaded_size_" + locationType + "_" + wifiState, sizeRemote + sizeLocal);
        ((StorageConfig) this.extra).commit();
    }

    /**
     * Wraps the type and bytes in a StoreEntry and passes it to the store. Under the read lock,
     * many producers can run together while startUpload's write lock is excluded. If startUpload
     * has not yet set the handler, the entry is silently dropped. On the handler's own looper the
     * entry is handled inline; from any other thread it is posted as message 1.
     */
    public void onLocationData(LocationData locationData) {
        PigeonChannel pigeonChannel = (PigeonChannel) this.primary;
        int type = locationData.type;
        byte[] bytes = locationData.bytes;
        LocationStore store = (LocationStore) pigeonChannel.store;
        StoreEntry entry = new StoreEntry(type, bytes);
        try {
            store.lock.readLock().lock();
            if (store.handler != null) {
                Looper looper = Looper.myLooper();
                ByteString handler = store.handler;
                if (looper == ((CollectionCallback) handler.context).looper) {
                    store.handleIncomingData(entry);
                } else {
                    handler.sendMessage(1, entry);
                }
            }
        } finally {
            store.lock.readLock().unlock();
        }
    }

    /**
     * Stores the header in the map held in extra. It skips a null value and empty strings, but
     * header is dereferenced, so it must not be null.
     */
    public void putHeader(String header, String value) {
        if (value != null && !header.isEmpty() && !value.isEmpty()) {
            ((HashMap) this.extra).put(header, value);
        }
    }

    /**
     * Builds a JSON fragment without outer braces from the SdkInfo in secondary and the details
     * string in extra, which is appended raw and so must already be valid JSON. For example,
     * version "1.0", product "p", network type 1 and details "{}" give
     * "sdkversion":"1.0","product":"p","nt":"1","details":{}. A failed network lookup yields -1,
     * and any other error encodes whatever was built so far.
     */
    public byte[] buildPayload() {
        Context context = (Context) this.primary;
        SdkInfo sdkInfo = (SdkInfo) this.secondary;
        String extras = (String) this.extra;
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("\"sdkversion\":\"");
            builder.append(sdkInfo.getSdkVersion());
            builder.append("\",\"product\":\"");
            builder.append(sdkInfo.getProduct());
            builder.append("\",\"nt\":\"");
            int networkType;
            try {
                networkType = DeviceInfoProvider.getNetworkType(context);
            } catch (Throwable th) {
                th.printStackTrace();
                networkType = -1;
            }
            builder.append(networkType);
            builder.append("\",\"details\":");
            builder.append(extras);
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
        return CommonUtils.encodeString(builder.toString());
    }

    /**
     * Validates the parameters in primary, the key bytes in secondary and the ID requirement in
     * extra before building the AES-GCM-SIV key. An ID is required exactly when the variant is not
     * NO_PREFIX.
     */
    public AesGcmSivKey buildPrimitive() throws GeneralSecurityException {
        if (this.primary == null || this.secondary == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        // For example, 32-byte parameters with a 16-byte key fail here.
        if (((AesGcmSivParameters) this.primary).getKeySizeBytes() != ((SecretBytes) this.secondary).size()) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        Variant variant = ((AesGcmSivParameters) this.primary).getVariant();
        Variant templateVariant = Variant.NO_PREFIX;
        if (variant != templateVariant && this.extra == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (variant == templateVariant && this.extra != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        if (variant == templateVariant) {
            Bytes.copyFrom(new byte[0]);
        } else if (variant == Variant.CRUNCHY) {
            Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.extra).intValue()).array());
        } else if (variant == Variant.TINK) {
            Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.extra).intValue()).array());
        } else {
            // Variants other than NO_PREFIX, CRUNCHY and TINK throw an unchecked
            // IllegalStateException, not a GeneralSecurityException.
            throw new IllegalStateException("Unknown AesGcmSivParameters.Variant: " + ((AesGcmSivParameters) this.primary).getVariant());
        }
        return AesGcmSivKey.builder().setParameters((AesGcmSivParameters) this.primary).setKeyBytes((SecretBytes) this.secondary)
                .setIdRequirement((Integer) this.extra).build();
    }

    /**
     * Checks key size, then tag size, then variant, and reports the first one missing; primary is
     * filled by setKeySize.
     */
    public ParametersBuilder buildParams() throws GeneralSecurityException {
        if (this.primary != null) {
            if (this.secondary != null) {
                if (this.extra != null) {
                    return new ParametersBuilder((Integer) this.primary, (Integer) this.secondary, (PrefixVariant) this.extra);
                }
                throw new GeneralSecurityException("variant not set");
            }
            throw new GeneralSecurityException("tag size not set");
        }
        throw new GeneralSecurityException("key size not set");
    }

    /**
     * Forwards the action to the FlutterJNI held in secondary by the kind 10 constructor.
     */
    public void dispatchSemanticsAction2(int id, AccessibilityBridge.Action semanticsAction) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(id, semanticsAction);
    }

    /**
     * Same as the method above, but with an argument passed along with the action.
     */
    public void dispatchSemanticsActionWithArgs(int id, AccessibilityBridge.Action semanticsAction, Serializable args) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(id, semanticsAction, args);
    }

    /**
     * Ready means primary is set and the ChannelHandler in secondary exists and reports itself
     * enabled; getLocation returns null until then.
     */
    public synchronized boolean isReady() {
        if (this.primary != null && this.secondary != null && ((ChannelHandler) this.secondary).isEnabled()) {
            return true;
        }
        return false;
    }

    // Output is the random IV followed by the ciphertext.
    public byte[] encrypt(byte[] plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // A fresh random 16-byte IV is drawn on every call, matching AES's block size for CBC.
        // With PKCS7 padding, a 20-byte plaintext pads to 32 bytes, so the output is 48 bytes.
        // Mode 1 is Cipher.ENCRYPT_MODE, and the key is the one the kind 2 constructor placed in
        // extra.
        int ivSize = getIvLength();
        byte[] iv = new byte[ivSize];
        ((SecureRandom) this.secondary).nextBytes(iv);
        AlgorithmParameterSpec algorithmParameterSpec = createIvSpec(iv);
        Cipher cipher = (Cipher) this.primary;
        cipher.init(1, (Key) this.extra, algorithmParameterSpec);
        byte[] ciphertext = cipher.doFinal(plaintext);
        byte[] output = new byte[ciphertext.length + ivSize];
        System.arraycopy(iv, 0, output, 0, ivSize);
        System.arraycopy(ciphertext, 0, output, ivSize, ciphertext.length);
        return output;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                return Primitives.describe((Keyset) this.primary).toString();
            case 7:
                return ((LongBitSet) this.secondary).toString() + ", hidden list:" + ((ArrayList) this.extra).size();
            default:
                return super.toString();
        }
    }

    /**
     * Returns the constant name under which the wrapped AES key is stored in SharedPreferences;
     * changing it would orphan any key already stored.
     */
    public String getPreferenceKey() {
        return "VGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";
    }

    public Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        // CBC with PKCS7 padding needs the 16-byte IV that getIvLength and createIvSpec supply.
        return Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    public int getIvLength() {
        return 16;
    }

    public AlgorithmParameterSpec createIvSpec(byte[] iv) {
        return new IvParameterSpec(iv);
    }

    /**
     * Turns the keyset into a wrapped primitive of type cls. It first finds the wrapper's input
     * primitive class, then validates the enabled keys. Next it builds each enabled key's
     * primitive in two ways: through the key manager by type URL, and from the parsed key at the
     * same index in the entry list. It adds both, with a primary flag, to a primitive set that is
     * built once, and finally checks that the wrapper accepts that set's primitive class.
     */
    public Object wrapPrimitive(Class cls) throws GeneralSecurityException {
        AtomicReference atomicReference = PrimitiveRegistry.registry;
        Class primitiveClass = null;
        try {
            // Lookup errors are swallowed, so a failure here surfaces as the "No wrapper found"
            // exception below.
            primitiveClass = Wrappers.registry.getWrapper(cls);
        } catch (GeneralSecurityException e) {
        }
        if (primitiveClass == null) {
            throw new GeneralSecurityException("No wrapper found for ".concat(cls.getName()));
        }
        List entries = (List) this.secondary;
        Keyset proto = (Keyset) this.primary;
        int version = Primitives.version;
        int primaryKeyId = proto.getPrimaryKeyId();
        boolean hasPrimary = false;
        boolean allPublic = true;
        int enabledCount = 0;
        // Validate the ENABLED keys before building the primitive set.
        for (Keyset.Key key : proto.getKeyList()) {
            if (key.getStatus() != KeyStatusType.ENABLED) {
                continue;
            }
            if (!key.hasKeyData()) {
                throw new GeneralSecurityException(String.format("key %d has no key data", Integer.valueOf(key.getKeyId())));
            }
            if (key.getOutputPrefixType() == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException(String.format("key %d has unknown prefix", Integer.valueOf(key.getKeyId())));
            }
            if (key.getStatus() == KeyStatusType.UNKNOWN_STATUS) {
                throw new GeneralSecurityException(String.format("key %d has unknown status", Integer.valueOf(key.getKeyId())));
            }
            // Only one enabled key may carry the primary ID; a second match throws.
            if (key.getKeyId() == primaryKeyId) {
                if (hasPrimary) {
                    throw new GeneralSecurityException("keyset contains multiple primary keys");
                }
                hasPrimary = true;
            }
            if (key.getKeyData().getKeyMaterialType() != KeyMaterialType.ASYMMETRIC_PUBLIC) {
                allPublic = false;
            }
            enabledCount++;
        }
        if (enabledCount == 0) {
            throw new GeneralSecurityException("keyset must contain at least one ENABLED key");
        }
        // A keyset with no primary passes only when every enabled key is asymmetric public
        // material, as in a keyset used just for verification.
        if (!hasPrimary && !allPublic) {
            throw new GeneralSecurityException("keyset doesn't contain a valid primary key");
        }
        TypedHolder typedRegistryBuilder = new TypedHolder(primitiveClass);
        MonitoringAnnotations annotations = (MonitoringAnnotations) this.extra;
        // The builder's map is nulled once the set is built, so a null map here means the builder
        // was already consumed.
        if (((ConcurrentHashMap) typedRegistryBuilder.name) == null) {
            throw new IllegalStateException("setAnnotations cannot be called after build");
        }
        typedRegistryBuilder.tag = annotations;
        for (int i3 = 0; i3 < proto.getKeyCount(); i3++) {
            Keyset.Key protoKey = proto.getKey(i3);
            if (protoKey.getStatus().equals(KeyStatusType.ENABLED)) {
                Object fullPrimitive;
                try {
                    KeyData keyData = protoKey.getKeyData();
                    AtomicReference registryReference = PrimitiveRegistry.registry;
                    fullPrimitive = PrimitiveRegistry.createPrimitive(keyData.getTypeUrl(), keyData.getValue(), primitiveClass);
                } catch (GeneralSecurityException e2) {
                    // Only "no key manager" and "not supported" failures are tolerated, and they
                    // leave the key-manager primitive null; any other error aborts the whole
                    // method.
                    if (!e2.getMessage().contains("No key manager found for key type ")
                            && !e2.getMessage().contains(" not supported by key manager of type ")) {
                        throw e2;
                    }
                    fullPrimitive = null;
                }
                Object fullPrimitive2;
                // The entry list is index-aligned with getKey by wrapKeyset, so entry i3 is this
                // key's parsed form, or null if it could not be parsed.
                if (entries.get(i3) != null) {
                    com.google.crypto.tink.Key parsedKey = ((KeysetEntry) entries.get(i3)).primitive;
                    try {
                        fullPrimitive2 = PrimitiveRegistry.createWrapped(parsedKey, primitiveClass);
                    } catch (GeneralSecurityException e3) {
                        fullPrimitive2 = null;
                    }
                } else {
                    fullPrimitive2 = null;
                }
                // A key is rejected only when neither path produced a primitive; one of the two is
                // enough.
                if (fullPrimitive2 == null && fullPrimitive == null) {
                    throw new GeneralSecurityException("Unable to get primitive " + primitiveClass + " for key of type " + protoKey.getKeyData().getTypeUrl());
                }
                if (protoKey.getKeyId() == proto.getPrimaryKeyId()) {
                    typedRegistryBuilder.addPrimitive(fullPrimitive2, fullPrimitive, protoKey, true);
                } else {
                    typedRegistryBuilder.addPrimitive(fullPrimitive2, fullPrimitive, protoKey, false);
                }
            }
        }
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) typedRegistryBuilder.name;
        if (concurrentHashMap == null) {
            throw new IllegalStateException("build cannot be called twice");
        }
        Class setPrimitiveClass;
        com.xiaomi.push.service.G_2 protoPrimitiveSet = new com.xiaomi.push.service.G_2(concurrentHashMap,
                (PrimitiveEntry) typedRegistryBuilder.state, (MonitoringAnnotations) typedRegistryBuilder.tag,
                setPrimitiveClass = (Class) typedRegistryBuilder.target);
        // Nulling the map marks the builder as built, so any further use of it hits the
        // IllegalStateException checks above.
        typedRegistryBuilder.name = null;
        AtomicReference wrapperReference = PrimitiveRegistry.registry;
        HashMap wrappers = ((WrapperState) Wrappers.registry.state.get()).wrappers;
        if (!wrappers.containsKey(cls)) {
            throw new GeneralSecurityException("No wrapper found for " + cls);
        }
        PrimitiveWrapper wrapper = (PrimitiveWrapper) wrappers.get(cls);
        // The wrapper must consume exactly the primitive class the set was built for, or wrapping
        // is refused.
        if (!setPrimitiveClass.equals(wrapper.getInputPrimitiveClass()) || !wrapper.getInputPrimitiveClass().equals(setPrimitiveClass)) {
            throw new GeneralSecurityException("Input primitive type of the wrapper doesn't match the type of primitives in the provided PrimitiveSet");
        }
        return wrapper.wrap(protoPrimitiveSet);
    }

    /**
     * Like getChildCount2, this works only on the kind 7 instance; the index counts the
     * RecyclerView's currently attached children.
     */
    public View getChildViewAt(int i) {
        return ((RecyclerView) ((MultiTypeDelegate) this.primary).target).getChildAt(i);
    }

    /**
     * Assembles the kind 3 collection pipeline. It opens the "aloccoll.db" database with prepared
     * insert and delete statements, creates the location store in state 0 with a fresh lock and an
     * empty entry list, and builds the session state with its scheduled task in state 0. It starts
     * the session if it is not already running. Both states stay 0 until startUpload initialises
     * them.
     */
    public SdkManager(CollectionCallback looper, CollectionHolder collectionHolder) {
        this.kind = 3;
        PigeonChannel pigeonChannel = new PigeonChannel();
        pigeonChannel.callback = looper;
        StoreBuilder storeBuilder = new StoreBuilder();
        (storeBuilder.database = AppContext.database.open(4, "aloccoll.db")).setCallback(new MultiTypeDelegate(4, storeBuilder));
        storeBuilder.insertStmt = storeBuilder.prepare(true);
        storeBuilder.deleteStmt = storeBuilder.prepare(false);
        pigeonChannel.helper = storeBuilder;
        LocationStore locationStore = new LocationStore(0);
        locationStore.state = 0;
        locationStore.lock = new ReentrantReadWriteLock();
        locationStore.entries = new ArrayList<>();
        pigeonChannel.store = locationStore;
        pigeonChannel.task = new TaskRunnable(4, pigeonChannel);
        this.primary = pigeonChannel;
        ScanSessionState sessionState = new ScanSessionState();
        sessionState.action = new ActionRunnable(2, sessionState);
        sessionState.looper = looper;
        sessionState.pigeon = pigeonChannel;
        sessionState.holder = collectionHolder;
        ScheduledTask scheduledTask = new ScheduledTask();
        scheduledTask.state = 0;
        scheduledTask.lock = new ReentrantReadWriteLock();
        sessionState.scheduled = scheduledTask;
        sessionState.params = new TaskParams(sessionState);
        sessionState.buffers = new BufferHolder();
        sessionState.key = SettingsHolder.getSetting("AMAP_LOCATION_COLLECTOR");
        if (!sessionState.isRunning()) {
            sessionState.start();
        }
        // The peak and random times are static, so each construction overwrites the values shared
        // by every ScanSessionState.
        ScanSessionState.peakTimes = ConfigReader.readPeakTimes("collection_peaktime_key");
        ScanSessionState.randomTime = ConfigReader.readRandomTime("collection_randomtime_key");
        if (!(ScanSessionState.peakTimes == null && ScanSessionState.randomTime == 0)) {
            PushUtils.logInfo("UploadManager", "colleciton peaktime:" + Arrays.deepToString(ScanSessionState.peakTimes) + ",random" + ScanSessionState.randomTime);
        }
        this.secondary = sessionState;
        this.extra = new BufferHolder();
    }

    /**
     * Kind 13: three empty maps. putHeader writes into extra, so the OS release, display, model
     * and manufacturer become its default headers. Entries with empty values are skipped by
     * putHeader.
     */
    public SdkManager(SdkConfig config) {
        this.kind = 13;
        this.primary = new HashMap();
        this.secondary = new HashMap();
        this.extra = new HashMap();
        putHeader("ot", "android-" + Build.VERSION.RELEASE);
        putHeader("ov", Build.DISPLAY);
        putHeader("dm", Build.MODEL);
        putHeader("df", Build.MANUFACTURER);
        TrackerLog.logException("c", "Subject created successfully.");
    }

    /**
     * Kind 2: loads the AES key for the CBC cipher. A stored key is Base64-decoded and unwrapped
     * by config. If unwrapping fails, the error is logged and a new 128-bit key is generated,
     * wrapped with the public key of the certificate under config's alias, and stored, which
     * replaces the old entry; data encrypted under the old key cannot be decrypted with the new
     * one.
     */
    public SdkManager(Context c, StorageConfig config) throws Exception {
        this.kind = 2;
        this.secondary = new SecureRandom();
        String str = getPreferenceKey();
        SharedPreferences preferences = c.getSharedPreferences("FlutterSecureKeyStorage", 0);
        SharedPreferences.Editor editor = preferences.edit();
        String key = preferences.getString(str, (String) null);
        this.primary = createCipher();
        if (key != null) {
            try {
                this.extra = config.unwrapKey(Base64.decode(key, 0));
                // A successful unwrap returns at once, so the keystore is never consulted and
                // nothing is rewritten.
                return;
            } catch (Exception e) {
                Log.e("StorageCipher18Impl", "unwrap key failed", e);
            }
        }
        byte[] key2 = new byte[16];
        ((SecureRandom) this.secondary).nextBytes(key2);
        SecretKeySpec secretKeySpec2 = new SecretKeySpec(key2, "AES");
        // The new key is placed in extra before the keystore checks, so the instance is left
        // holding it even if the certificate or public key is missing and the constructor throws.
        this.extra = secretKeySpec2;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load((KeyStore.LoadStoreParameter) null);
        String alias = (String) config.alias;
        Certificate certificate = keyStore.getCertificate(alias);
        if (certificate != null) {
            PublicKey key3 = certificate.getPublicKey();
            if (key3 != null) {
                Cipher cipher = config.createCipher();
                // Mode 3 is Cipher.WRAP_MODE. apply writes the preference asynchronously, and flag
                // 0 is Base64.DEFAULT, which matches the decode above.
                cipher.init(3, key3, config.createParams());
                editor.putString(str, Base64.encodeToString(cipher.wrap(secretKeySpec2), 0));
                editor.apply();
                return;
            }
            throw new Exception(Md5Util.concat("No key found under alias: ", alias));
        }
        throw new Exception(Md5Util.concat("No certificate found under alias: ", alias));
    }

    /**
     * Kind 7: wraps the delegate whose target RecyclerView is used by getChildCount2 and
     * getChildViewAt, plus a bit set and a list that toString reports.
     */
    public SdkManager(MultiTypeDelegate multiTypeDelegate) {
        this.kind = 7;
        this.primary = multiTypeDelegate;
        this.secondary = new LongBitSet(1);
        this.extra = new ArrayList();
    }

    /**
     * Kind 10: registers a handler for the "flutter/accessibility" message channel with a string
     * codec, and keeps the FlutterJNI used by the semantics dispatch methods.
     */
    public SdkManager(BinaryMessenger dartMessenger, FlutterJNI flutterJNI) {
        this.kind = 10;
        TaskRunnable handler = new TaskRunnable(16, this);
        BasicMessageChannel channel = new BasicMessageChannel(dartMessenger, "flutter/accessibility", StringCodec.INSTANCE, null);
        this.primary = channel;
        channel.setMessageHandler(handler);
        this.secondary = flutterJNI;
    }

    /**
     * Kind 9: the HashSet tracks events being redispatched, and extra is the view that
     * redispatchKeyEvent replays events through. Both responders are built on the view's binary
     * messenger, and handleKeyEvent hands every event to each of them.
     */
    public SdkManager(KeyboardManager.ViewDelegate view) {
        this.kind = 9;
        this.secondary = new HashSet();
        this.extra = view;
        FlutterView flutterKeyboardView = (FlutterView) view;
        this.primary = new KeyboardManager.Responder[]{new KeyEmbedderResponder(flutterKeyboardView.getBinaryMessenger()), new app.core2.ChannelHandler(new ValueHolder(flutterKeyboardView.getBinaryMessenger()))};
        new DeviceIdProvider(flutterKeyboardView.getBinaryMessenger()).owner = this;
    }

    /**
     * Kind 11: the sink reference starts out null, which onMessage treats as no active stream.
     */
    public SdkManager(com.xiaomi.push.service.G_2 g_2, StreamHandler streamHandler) {
        this.kind = 11;
        this.extra = g_2;
        this.secondary = new AtomicReference((Object) null);
        this.primary = streamHandler;
    }

    /**
     * Kind 5: the keyset and its index-aligned entry list from wrapKeyset, with empty monitoring
     * annotations that wrapPrimitive attaches to the primitive set.
     */
    public SdkManager(Keyset keysetProto, List list) {
        this.kind = 5;
        this.primary = keysetProto;
        this.secondary = list;
        this.extra = MonitoringAnnotations.EMPTY;
    }
}
