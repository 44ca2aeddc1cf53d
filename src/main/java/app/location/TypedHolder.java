/*
 * Holds up to five untyped slots whose meaning is set by the constructor that filled them and
 * recorded in kind. Each method casts the slots to the layout it expects, so each method suits
 * only the holder kinds whose slots match. The layouts cover a decision tree evaluated
 * recursively, HTTP request descriptions that copy and print themselves, a set of crypto
 * primitives indexed by output prefix, an AES-CTR-HMAC parameter builder and an OpenID lookup over
 * a binder transaction. Others are a recent-cell list capped at three, plus bridge, push and pool
 * holders that only store collaborators.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.bridge.ByteBlob;
import app.cell.BaseCell;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import app.check.NullChecks;
import kotlin.Pair;
import app.tasks.TaskScheduler;
import com.google.crypto.tink.CryptoFormat;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.util.Bytes;
import app.crypto.PrimitiveEntry;
import com.google.crypto.tink.internal.MonitoringAnnotations;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters.HashType;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters.Variant;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;
import app.crypto.serialization.KeySerialization;
import app.crypto.serialization.SerializationRegistry;
import app.events.ListenerLists;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.internal.Util;
import app.location.core.CommonUtils;
import app.location.core.SdkException;
import app.location.core.SdkInfo;
import app.net.RequestBuilder;
import app.openid.OpenIdProxy;
import app.openid.OpenIdService;
import pigeon.HolderCodec;
import pigeon.HostBridge;
import pigeon.InstanceManager;
import pigeon.InstanceManagerApi;
import app.pool.ConnectionDefaults;
import app.pool.PoolDefaults;
import app.push.PigeonChannel;
import app.push.PushTask;
import app.tasks.HolderTask;
import app.bridge2.ChannelHandler;
import app.bridge2.RequestUrl;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Multi-purpose holder; the meaning of its slots depends on {@link #kind}.
 */
public final class TypedHolder {
    /**
     * This is chosen by the constructor and never changed; among the methods only toString
     * switches on it, and the others assume the caller picked the right holder.
     */
    public final int kind;
    public Object target;
    public Object name;
    public Object detail;
    public Object state;
    public Object tag;

    /**
     * Kind 4 gets a lock object in state and a task bound to this holder in tag; every other kind
     * passed here gets two empty copy-on-write listener lists in state and a list sized for three
     * entries in tag, the layout addCandidate expects.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.target = null;
                this.name = null;
                this.detail = null;
                this.state = new Object();
                this.tag = new HolderTask(0, this);
                return;
            default: {
                ListenerLists lists = new ListenerLists();
                lists.primaryListeners = new CopyOnWriteArrayList<>();
                lists.secondaryListeners = new CopyOnWriteArrayList<>();
                this.state = lists;
                this.tag = new ArrayList<>(3);
                return;
            }
        }
    }

    /**
     * Builds one log line from the error's simple class name, its message and its full stack
     * trace; a null error throws on getClass.
     */
    public static void logError(Throwable error) {
        String logTag = "WebChromeClientImpl";
        StringBuilder message = new StringBuilder().append(error.getClass().getSimpleName()).append(", Message: ");
        message.append(error.getMessage()).append(", Stacktrace: ");
        Log.e(logTag, message.append(Log.getStackTraceString(error)).toString());
    }

    /**
     * Walks a tree stored as parallel arrays: tag holds thresholds, detail feature indices, target
     * left children, name right children and state leaf values. With thresholds {0.5, -2, -2},
     * features {1, 0, 0}, left child 1 and right child 2 at node 0, an input whose features[1] is
     * 0.3 goes left to node 1, a leaf, and returns state[1]. Recursion depth equals tree depth.
     */
    public int evaluate(double[] features, int node) {
        double threshold = ((double[]) this.tag)[node];
        // a threshold of -2.0 marks a leaf node
        if (threshold != -2.0d) {
            // Equal values go left; only strictly greater values take the right child.
            if (features[((int[]) this.detail)[node]] <= threshold) {
                return evaluate(features, ((int[]) this.target)[node]);
            }
            return evaluate(features, ((int[]) this.name)[node]);
        }
        return ((int[]) this.state)[node];
    }

    /**
     * Requires a package array in tag and throws otherwise. It copies the label and ids from
     * target, name and detail, sets version 1 and a fixed edition, and stores encoded forms of the
     * ids, the joined packages and the edition.
     */
    public SdkInfo buildPackageInfo() throws SdkException {
        String[] packages = (String[]) this.tag;
        if (packages != null) {
            SdkInfo info = new SdkInfo();
            info.label = (String) this.target;
            info.primaryId = (String) this.name;
            info.secondaryId = (String) this.detail;
            String extra = (String) this.state;
            info.version = 1;
            info.edition = "standard";
            info.packages = packages;
            info.primaryIdCode = CommonUtils.encode(info.primaryId);
            info.secondaryIdCode = CommonUtils.encode(info.secondaryId);
            CommonUtils.encode(extra);
            String joined = null;
            if (info.packages != null) {
                try {
                    StringBuilder sb2 = new StringBuilder();
                    String[] packageList = info.packages;
                    int i = 0;
                    // Joins every package with a trailing semicolon, so {"a", "b"} becomes "a;b;"
                    // and an empty array gives an empty string; if this throws, joined stays null
                    // and null is encoded.
                    while (true) {
                        if (i < packageList.length) {
                            sb2.append(packageList[i]);
                            sb2.append(";");
                            i++;
                        } else {
                            joined = sb2.toString();
                            break;
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            info.packagesCode = CommonUtils.encode(joined);
            info.editionCode = CommonUtils.encode(info.edition);
            return info;
        }
        throw new SdkException("sdk packages is null");
    }

    /**
     * Keeps at most three cells in tag. A cell equal to one already held only refreshes that
     * entry's lastSeen and strength, and only when the strength changed. A new cell is appended
     * while fewer than three are held; at three it replaces the entry with the smallest lastSeen,
     * but only if the new cell is newer. With lastSeen 5, 3, 3, a new cell at 4 removes the last 3
     * and is appended, while a new cell at 2 is dropped.
     */
    public void addCandidate(BaseCell cellInfo) {
        ArrayList<BaseCell> candidates = (ArrayList) this.tag;
        int size = candidates.size();
        int i = -1;
        if (size != 0) {
            long oldest = Long.MAX_VALUE;
            int oldestIndex = -1;
            int index = 0;
            while (true) {
                if (index >= size) {
                    i = oldestIndex;
                    break;
                }
                BaseCell existing = candidates.get(index);
                if (!cellInfo.equals(existing)) {
                    oldest = Math.min(oldest, existing.lastSeen);
                    // On a tie the later index wins, because the comparison matches again for each
                    // equal lastSeen.
                    if (oldest == existing.lastSeen) {
                        oldestIndex = index;
                    }
                    index++;
                    continue;
                }
                if (cellInfo.strength != existing.strength) {
                    existing.lastSeen = cellInfo.lastSeen;
                    existing.strength = cellInfo.strength;
                }
                break;
            }
            // i is still -1 here only when a match ended the loop, so nothing is inserted.
            if (i < 0) {
                return;
            }
            // With fewer than three entries the code falls through and appends without evicting
            // anything.
            if (size >= 3) {
                if (cellInfo.lastSeen > oldest && i < size) {
                    candidates.remove(i);
                    candidates.add(cellInfo);
                    return;
                }
                return;
            }
        }
        candidates.add(cellInfo);
    }

    /**
     * Adds one key's primitives to the set built by the kind 7 constructor. It throws unless the
     * prefix map in name still exists, at least one primitive is given and the key is ENABLED. The
     * key is parsed through the serialization registry, with an id requirement only for non-RAW
     * prefix types. The entry is recorded both in the prefix map and in the ordered list in
     * detail.
     */
    public void addPrimitive(Object fullPrimitive, Object primitive, Keyset.Key keyData, boolean primary) throws GeneralSecurityException {
        byte[] prefix;
        Integer idRequirement;
        if (((ConcurrentHashMap) this.name) != null) {
            if (fullPrimitive != null || primitive != null) {
                if (keyData.getStatus() == KeyStatusType.ENABLED) {
                    Integer keyId = keyData.getKeyId();
                    if (keyData.getOutputPrefixType() == OutputPrefixType.RAW) {
                        idRequirement = null;
                    } else {
                        idRequirement = keyId;
                    }
                    Key key = SerializationRegistry.INSTANCE.parseKey(KeySerialization.create(keyData.getKeyData().getTypeUrl(), keyData.getKeyData().getValue(), keyData.getKeyData().getKeyMaterialType(), keyData.getOutputPrefixType(), idRequirement));
                    // The prefix follows the enum ordinal: 1 gives byte 1 followed by the
                    // big-endian key id, 2 and 4 give byte 0 followed by the key id, 3 uses the
                    // library's raw prefix, and any other ordinal throws; key id 258 with ordinal
                    // 1 yields 01 00 00 01 02.
                    int ordinal = keyData.getOutputPrefixType().ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                prefix = CryptoFormat.RAW_PREFIX;
                            } else if (ordinal == 4) {
                                prefix = ByteBuffer.allocate(5).put((byte) 0).putInt(keyData.getKeyId()).array();
                            } else {
                                throw new GeneralSecurityException("unknown output prefix type");
                            }
                        } else {
                            prefix = ByteBuffer.allocate(5).put((byte) 0).putInt(keyData.getKeyId()).array();
                        }
                    } else {
                        prefix = ByteBuffer.allocate(5).put((byte) 1).putInt(keyData.getKeyId()).array();
                    }
                    PrimitiveEntry entry = new PrimitiveEntry(fullPrimitive, primitive, prefix, keyData.getStatus(), keyData.getOutputPrefixType(), keyData.getKeyId(), keyData.getKeyData().getTypeUrl(), key);
                    ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.name;
                    ArrayList arrayList = (ArrayList) this.detail;
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(entry);
                    byte[] entryPrefix = entry.prefix;
                    // The prefix is copied before wrapping, so the map key does not share the
                    // entry's array.
                    if (entryPrefix != null) {
                        entryPrefix = Arrays.copyOf(entryPrefix, entryPrefix.length);
                    }
                    Bytes prefixKey = Bytes.copyFrom(entryPrefix);
                    // Keys that share a prefix accumulate: the first put stores a one-entry list,
                    // and if it replaced an earlier list, the merged list is put back with the old
                    // entries first and then the new one.
                    List<PrimitiveEntry> list = (List) concurrentHashMap.put(prefixKey, Collections.unmodifiableList(arrayList2));
                    if (list != null) {
                        ArrayList arrayList3 = new ArrayList();
                        arrayList3.addAll(list);
                        arrayList3.add(entry);
                        concurrentHashMap.put(prefixKey, Collections.unmodifiableList(arrayList3));
                    }
                    arrayList.add(entry);
                    // Only one primary is accepted; a second primary throws after its entry is
                    // already in the map and the list.
                    if (primary) {
                        if (((PrimitiveEntry) this.state) == null) {
                            this.state = entry;
                            return;
                        }
                        throw new IllegalStateException("you cannot set two primary primitives");
                    }
                    return;
                }
                throw new GeneralSecurityException("only ENABLED key is allowed");
            }
            throw new GeneralSecurityException("at least one of the `fullPrimitive` or `primitive` must be set");
        }
        throw new IllegalStateException("addPrimitive cannot be called after build");
    }

    /**
     * Fills the caller package in name from the context and the signing fingerprint in detail when
     * they are empty. It then asks the OpenID service in target for the identifier over a binder
     * transaction. Non-empty values are kept, so later calls reuse them.
     */
    public String fetchOpenId(Context context) throws RemoteException {
        Signature[] signatureArr;
        if (TextUtils.isEmpty((String) this.name)) {
            this.name = context.getPackageName();
        }
        if (TextUtils.isEmpty((String) this.detail)) {
            String packageName = (String) this.name;
            try {
                signatureArr = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatureArr = null;
            }
            String fingerprint = null;
            // Only the first signature is hashed; with no signatures or no SHA1 digest, the
            // fingerprint stays null, null is sent, and it is recomputed on the next call because
            // null counts as empty.
            if (signatureArr != null && signatureArr.length > 0) {
                Signature signature = signatureArr[0];
                MessageDigest messageDigest = null;
                try {
                    messageDigest = MessageDigest.getInstance("SHA1");
                } catch (NoSuchAlgorithmException e2) {
                    e2.printStackTrace();
                }
                if (messageDigest != null) {
                    byte[] digest = messageDigest.digest(signature.toByteArray());
                    StringBuilder sb = new StringBuilder();
                    int length = digest.length;
                    int i = 0;
                    while (i < length) {
                        // ORing with 256 forces three hex digits, so the substring keeps two
                        // digits with any leading zero: byte 0x0a gives 10a and then 0a, and a
                        // negative byte is first masked into 0 to 255.
                        sb.append(Integer.toHexString((digest[i] & 0xff) | 256).substring(1, 3));
                        i++;
                    }
                    fingerprint = sb.toString();
                }
            }
            this.detail = fingerprint;
        }
        OpenIdProxy proxy = (OpenIdProxy) ((OpenIdService) this.target);
        String callerPackage = (String) this.name;
        String signatureHash = (String) this.detail;
        proxy.getClass();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Writes the interface token, the package, the fingerprint and a fixed request type in
            // the order the remote side reads them, then calls transaction code 1 synchronously.
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(callerPackage);
            data.writeString(signatureHash);
            data.writeString("OUID");
            proxy.remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the string is
            // read; an empty or null reply string comes back as an empty string.
            reply.readException();
            String readString = reply.readString();
            return TextUtils.isEmpty(readString) ? "" : readString;
        } finally {
            // Both parcels are recycled even when the transaction throws.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Requires the AES key size in target, the HMAC key size in name, the tag size in detail, the
     * hash type in state and the variant in tag, and throws for the first one missing. The tag
     * size may not exceed the hash output length: 20, 28, 32, 48 or 64 bytes for SHA1 through
     * SHA512, so SHA256 with tag size 33 throws. The IV size is always 16 bytes.
     */
    public AesCtrHmacAeadParameters buildHmacParams() throws GeneralSecurityException {
        if (((Integer) this.target) == null) {
            throw new GeneralSecurityException("AES key size is not set");
        } else if (((Integer) this.name) == null) {
            throw new GeneralSecurityException("HMAC key size is not set");
        } else if (((Integer) this.detail) == null) {
            throw new GeneralSecurityException("tag size is not set");
        } else if (((HashType) this.state) == null) {
            throw new GeneralSecurityException("hash type is not set");
        } else if (((Variant) this.tag) != null) {
            int intValue = ((Integer) this.detail).intValue();
            if (this.state == HashType.SHA1) {
                if (intValue > 20) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", new Object[]{this.detail}));
                }
            } else if (this.state == HashType.SHA224) {
                if (intValue > 28) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", new Object[]{this.detail}));
                }
            } else if (this.state == HashType.SHA256) {
                if (intValue > 32) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", new Object[]{this.detail}));
                }
            } else if (this.state == HashType.SHA384) {
                if (intValue > 48) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", new Object[]{this.detail}));
                }
            } else if (this.state != HashType.SHA512) {
                throw new GeneralSecurityException("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512");
            } else if (intValue > 64) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", new Object[]{this.detail}));
            }
            return AesCtrHmacAeadParameters.builder().setAesKeySizeBytes((Integer) this.target).setHmacKeySizeBytes((Integer) this.name).setTagSizeBytes((Integer) this.detail).setVariant((Variant) this.tag).setHashType((HashType) this.state).setIvSizeBytes(16).build();
        } else {
            throw new GeneralSecurityException("variant is not set");
        }
    }

    /**
     * Creates the codec on the first call and caches it in detail, so later calls return the same
     * instance.
     */
    public MessageCodec getBinding() {
        if (((HolderCodec) this.detail) == null) {
            this.detail = new HolderCodec(this);
        }
        HolderCodec codec = (HolderCodec) this.detail;
        NullChecks.checkNotNull(codec);
        return codec;
    }

    /**
     * Turns the kind 10 layout back into a new builder. Tags are copied into a new map when
     * present, so edits to the builder leave this holder's map alone, and the headers come from a
     * fresh Headers builder.
     */
    public RequestBuilder copyBuilder() {
        RequestBuilder builder = new RequestBuilder();
        builder.tags = Collections.emptyMap();
        builder.url = this.target;
        builder.method = (String) this.name;
        Map map = (Map) this.state;
        if (!map.isEmpty()) {
            builder.tags = new LinkedHashMap(map);
        }
        builder.headers = ((Headers) this.detail).newBuilder();
        return builder;
    }

    /**
     * Uses the Activity's UI-thread runner when state is an Activity, which runs the task at once
     * if already on that thread; otherwise it posts to the main looper, so the runnable runs
     * later.
     */
    public void runOnMainThread(Runnable runnable) {
        Context context = (Context) this.state;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
            return;
        }
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Kinds 1 and 10 print their request fields; any other kind falls back to the default object
     * string.
     */
    @Override
    public String toString() {
        String shownValue;
        switch (kind) {
            case 1: {
                StringBuilder builder = new StringBuilder("Request{method=").append((String) this.name).append(", url=")
                        .append((RequestUrl) this.target).append(", tag=");
                TypedHolder requestTag = (TypedHolder) this.tag;
                // A holder whose tag is itself prints null there, which prevents endless recursion
                // into its own toString.
                return builder.append(requestTag == this ? null : requestTag).append('}').toString();
            }
            case 10: {
                Map map = (Map) this.state;
                StringBuilder sb = new StringBuilder(32);
                sb.append("Request{method=");
                sb.append((String) this.name);
                sb.append(", url=");
                sb.append((HttpUrl) this.target);
                Headers headers = (Headers) this.detail;
                // Headers are listed only when present, each as name:value separated by commas,
                // with the values of sensitive headers masked by two block characters.
                if (headers.size() != 0) {
                    sb.append(", headers=[");
                    int headersCount = 0;
                    Iterator iterator = headers.iterator();
                    while (iterator.hasNext()) {
                        Pair next = (Pair) iterator.next();
                        int headerNum = headersCount + 1;
                        // This guards the counter against wrapping past the int limit.
                        if (headersCount >= 0) {
                            String headerKey = (String) next.getFirst();
                            String headerValue = (String) next.getSecond();
                            if (headersCount > 0) {
                                sb.append(", ");
                            }
                            sb.append(headerKey);
                            sb.append(':');
                            if (Util.isSensitiveHeader(headerKey)) {
                                shownValue = "\u2588\u2588";
                            } else {
                                shownValue = headerValue;
                            }
                            sb.append(shownValue);
                            headersCount = headerNum;
                        } else {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                    }
                    sb.append(']');
                }
                // Tags are appended only when the map is not empty.
                if (!map.isEmpty()) {
                    sb.append(", tags=");
                    sb.append(map);
                }
                sb.append('}');
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Sets only kind, so every slot stays null until filled; buildHmacParams reports each slot
     * left unfilled.
     */
    public TypedHolder(int kind, boolean marker) {
        this.kind = kind;
    }

    /**
     * Kind 1 request: the headers come from the handler's delegate list turned into an array,
     * which Headers.of reads as alternating names and values, and tag points back at this holder.
     */
    public TypedHolder(RequestBuilder builder) {
        kind = 1;
        this.target = (RequestUrl) builder.url;
        this.name = (String) builder.method;
        ChannelHandler handler = (ChannelHandler) builder.headers;
        handler.getClass();
        this.detail = Headers.of((String[]) ((ArrayList) handler.delegate).toArray(new String[0]));
        this.state = (Map) builder.tags;
        this.tag = this;
    }

    /**
     * Kind 6 stores the second argument in both target and name; tag stays null.
     */
    public TypedHolder(String detail, String target, String state) {
        kind = 6;
        this.tag = null;
        this.target = target;
        this.name = target;
        this.state = state;
        this.detail = detail;
    }

    /**
     * Kind 0 tree: all five arrays are indexed by node number and must cover every node index that
     * evaluate can reach.
     */
    public TypedHolder(int[] leftChildren, int[] rightChildren, double[] thresholds, int[] featureIndices, int[] leafValues) {
        kind = 0;
        this.target = leftChildren;
        this.name = rightChildren;
        this.tag = thresholds;
        this.detail = featureIndices;
        this.state = leafValues;
    }

    /**
     * Kind 5 wires an instance manager over an API on the messenger and keeps the context in state
     * for runOnMainThread.
     */
    public TypedHolder(BinaryMessenger binaryMessenger, Context context, HostBridge host) {
        kind = 5;
        NullChecks.checkParameter(binaryMessenger, "binaryMessenger");
        this.target = binaryMessenger;
        InstanceManagerApi api = new InstanceManagerApi(binaryMessenger);
        ByteBlob callback = new ByteBlob(30, api);
        this.name = new InstanceManager(callback);
        this.state = context;
        this.tag = host;
    }

    /**
     * Kind 10 request: it throws if the builder has no URL, builds the headers, and stores tags as
     * an empty map, a singleton map or a LinkedHashMap copy depending on size, so later builder
     * changes do not reach this holder.
     */
    public TypedHolder(RequestBuilder builder, byte marker) {
        Map tags;
        kind = 10;
        HttpUrl url = (HttpUrl) builder.url;
        if (url != null) {
            this.target = url;
            this.name = (String) builder.method;
            Headers headers = ((Headers.Builder) builder.headers).build();
            this.detail = headers;
            Object obj = builder.tags;
            NullChecks.checkParameter(obj, "<this>");
            int size = ((Map) obj).size();
            if (size == 0) {
                tags = Collections.emptyMap();
            } else if (size != 1) {
                tags = new LinkedHashMap((Map) obj);
            } else {
                Map.Entry entry = (Map.Entry) ((Map) obj).entrySet().iterator().next();
                Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
                NullChecks.checkValue(singletonMap, "with(...)");
                tags = singletonMap;
            }
            this.state = tags;
            "upgrade".equalsIgnoreCase(headers.get("Connection"));
            return;
        }
        throw new IllegalStateException("url == null");
    }

    /**
     * Kind 9 gets a single-thread scheduled executor in target, an empty list in name and a push
     * task bound to this holder in state.
     */
    public TypedHolder(PigeonChannel channel) {
        kind = 9;
        this.tag = channel;
        this.target = new ScheduledThreadPoolExecutor(1);
        this.name = new ArrayList();
        this.state = new PushTask(0, this);
    }

    /**
     * Kind 7 primitive set: name maps prefixes to entry lists, detail keeps every entry in
     * insertion order, target is the primitive class, and state stays null until a primary is
     * added.
     */
    public TypedHolder(Class primitiveClass) {
        kind = 7;
        this.name = new ConcurrentHashMap();
        this.detail = new ArrayList();
        this.target = primitiveClass;
        this.tag = MonitoringAnnotations.EMPTY;
    }

    /**
     * Kind 12 keeps the task scheduler and the default connection and pool settings; a null
     * scheduler fails the parameter check.
     */
    public TypedHolder(TaskScheduler taskRunner) {
        kind = 12;
        NullChecks.checkParameter(taskRunner, "taskRunner");
        this.target = taskRunner;
        this.state = ConnectionDefaults.INSTANCE;
        this.tag = PoolDefaults.INSTANCE;
    }
}
