/*
 * Static and abstract helpers for a push and networking layer. Push tokens are read from the
 * "mipush_extra" preferences and packed per push type into a "RegInfo" map. Device identifiers are
 * fetched by reflection and cached in static fields. HTTP requests are assembled with copied
 * headers and a method code, then passed to o0_2.c. Byte-level helpers cover little-endian 32-bit
 * reads and writes, a Poly1305 MAC and a "sha256/" public-key pin. Subclasses supply location URL
 * and body building, signing, hex formatting and MAC comparison, and sendLocationRequest chains
 * the first two into sendGzipRequest.
 */
package app.push;

import app.body.StreamBody;
import app.bridge2.ChannelHandler;
import app.bridge2.MemoryStore;
import app.bridge2.UploadBody;
import app.cache.CacheWriter;
import app.core2.ClassUtils;
import app.core2.ReflectUtils;
import app.core2.TaskManager;
import logging.Logger2;
import app.display.CornerInfo;
import app.errors.NetworkException;
import app.http.HttpRequestBuilder;
import app.collect.LocationRequest;
import app.context.AppContext;
import app.common.ErrorReporter;
import app.request.HttpRequest;
import app.request.ProgressListener;
import app.util.Md5Util;
import app.tasks.PushJob;
import app.text.ParamBuilder;
import pigeon.InstanceHandler;
import pigeon.InstanceManager;
import pigeon.InstanceManagerApi;

import location.response.LocationSession;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

import okio.ByteString;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.RoundedCorner;

import com.amap.api.location.AMapLocation;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.xiaomi.push.service.G_2;
import com.xiaomi.push.service.o0_2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public abstract class PushUtils {
    public static int defaultTimeout = 60000;

    public static int defaultDelay = 1000;

    public static int maxInterval = 600000;

    public static int batchSize = 100;

    public static boolean enabled = true;

    public static Method cachedMethod;

    /**
     * Cached result of getDeviceId; a failed lookup stores "", which still counts as empty, so the
     * next call tries reflection again.
     */
    public static String deviceId;

    /**
     * Cached result of fetchFdId, with the same retry-on-empty behaviour as deviceId.
     */
    public static String fdId;

    /**
     * Threshold for the log helpers: at least 1 enables logError, at least 2 logDebug, at least 3
     * logInfo; the default 0 disables all three.
     */
    public static int logLevel;

    /**
     * Supplies the raw payload that sendLocationRequest attaches to the request.
     */
    public abstract byte[] buildRequestBody(LocationRequest request);

    /**
     * The retry flag is passed through unchanged from sendLocationRequest.
     */
    public abstract String buildLocationUrl(LocationRequest request, boolean retry);

    /**
     * Builds the URL, then the body, then dispatches. Any exception from these steps is logged and
     * reported to the session with code -99. True only means nothing threw while building and
     * handing off, not that a response arrived.
     */
    public boolean sendLocationRequest(LocationRequest request, LocationSession session, boolean retry) {
        try {
            sendGzipRequest(buildLocationUrl(request, retry), buildRequestBody(request), request, session);
            return true;
        } catch (Exception e) {
            Logger2.error("baseloc", "get location error", e);
            session.onError(e, -99, request);
            return false;
        }
    }

    public abstract int signData(int offset, byte[] data, String value, int length);

    /**
     * Writes the low 32 bits of value into buffer[offset..offset+3], least significant byte first;
     * higher bits are dropped. Example: 0x01020304 becomes 04 03 02 01. The buffer needs at least
     * offset+4 bytes.
     */
    public static void writeInt32LE(long value, byte[] buffer, int offset) {
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (value & 255);
            value = value >> 8;
        }
    }

    public abstract String hex(int start, int end, byte[] array);

    /**
     * Returns an immutable one-element list; a null element is accepted by
     * Collections.singletonList, and the not-null check only guards the returned list.
     */
    public static List toSingletonList(Object obj) {
        List singletonList = Collections.singletonList(obj);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(...)");
        return singletonList;
    }

    /**
     * Masking each byte with 255 stops sign extension before the shifts. Masking the int result
     * with 0xFFFFFFFFL turns a negative int into its unsigned value, so bytes FF FF FF FF give
     * 4294967295 rather than -1.
     */
    public static long readInt32LE(int offset, byte[] bytes) {
        int value = (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16) | ((bytes[offset + 3] & 255) << 24);
        return (long) value & 0xFFFFFFFFL;
    }

    // "sha256/" followed by the base64 of the SHA-256 digest of the certificate's public key
    public static String getPublicKeyPin(X509Certificate x509Certificate) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        sb.append("sha256/");
        ByteString defaultByteString = ByteString.EMPTY;
        // The encoded key is the public key's X.509 SubjectPublicKeyInfo form, so the pin covers
        // the whole encoded key structure and not just its raw key bits.
        byte[] encoded = x509Certificate.getPublicKey().getEncoded();
        Intrinsics.checkNotNullExpressionValue(encoded, "getEncoded(...)");
        byte[] keyBytes = encoded;
        java.util.Objects.checkFromIndexSize(0, encoded.length, encoded.length);
        byte[] keyCopy = ArraysKt.copyOfRange(keyBytes, 0, encoded.length);
        ByteString keyString = ByteString.of(keyCopy);
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        instance.update(keyString.toByteArray(), 0, keyString.size());
        byte[] digest = instance.digest();
        Intrinsics.checkNotNull(digest);
        byte[] hash = ByteString.of(digest).toByteArray();
        // Standard base64 alphabet; the loop below encodes the digest with '=' padding.
        byte[] mAP_KEY = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullParameter(hash, "<this>");
        Intrinsics.checkNotNullParameter(mAP_KEY, "map");
        // Output length is ceil(n/3)*4. For the 32-byte SHA-256 digest this is 34/3 = 11 groups,
        // giving 44 characters.
        byte[] out = new byte[(hash.length + 2) / 3 * 4];
        // Largest multiple of 3 not above the length; for 32 bytes this is 30, leaving 2 bytes for
        // the padded tail.
        int length = hash.length - hash.length % 3;
        int pos = 0;
        // Each 3 input bytes become four 6-bit indices into the alphabet.
        for (int i = 0; i < length; i += 3) {
            byte first = hash[i];
            byte second = hash[i + 1];
            byte third = hash[i + 2];
            out[pos] = mAP_KEY[(first & 255) >> 2];
            out[pos + 1] = mAP_KEY[((first & 3) << 4) | ((second & 255) >> 4)];
            out[pos + 2] = mAP_KEY[((second & 15) << 2) | ((third & 255) >> 6)];
            out[pos + 3] = mAP_KEY[third & 63];
            pos += 4;
        }
        // A remainder of 0 writes nothing more. A remainder of 1 yields two characters plus "==",
        // and 2 yields three plus "=". The 32-byte digest takes the remainder-2 branch, so the pin
        // always ends in a single "=".
        int remainder = hash.length - length;
        if (remainder != 1) {
            if (remainder == 2) {
                byte first = hash[length];
                byte second = hash[length + 1];
                out[pos] = mAP_KEY[(first & 255) >> 2];
                out[pos + 1] = mAP_KEY[((first & 3) << 4) | ((second & 255) >> 4)];
                out[pos + 2] = mAP_KEY[(second & 15) << 2];
                out[pos + 3] = '=';
            }
        } else {
            byte first = hash[length];
            out[pos] = mAP_KEY[(first & 255) >> 2];
            out[pos + 1] = mAP_KEY[(first & 3) << 4];
            out[pos + 2] = '=';
            out[pos + 3] = '=';
        }
        Charset charset = Charsets.UTF_8;
        return sb.append(new String(out, charset)).toString();
    }

    /**
     * Binds two message channels on the messenger: removeStrongReference gets an InstanceHandler
     * with code 0 and clear gets code 1. Passing a null instanceManager clears both handlers
     * instead. The codec is fetched from codecProvider separately for each channel.
     */
    public static void setUpInstanceManager(BinaryMessenger binaryMessenger, InstanceManager instanceManager) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        Supplier codecProvider = InstanceManagerApi.codecProvider;
        BasicMessageChannel channel1 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", (MessageCodec) codecProvider.get(), null);
        if (instanceManager != null) {
            InstanceHandler handler1 = new InstanceHandler(instanceManager, 0);
            channel1.setMessageHandler(handler1);
        } else {
            channel1.setMessageHandler(null);
        }

        BasicMessageChannel channel2 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.clear", (MessageCodec) codecProvider.get(), null);
        if (instanceManager != null) {
            InstanceHandler handler2 = new InstanceHandler(instanceManager, 1);
            channel2.setMessageHandler(handler2);
        } else {
            channel2.setMessageHandler(null);
        }
    }

    /**
     * Sends a GET through o0_2.c with the request's headers and writes the result to
     * dirPath/fileName via CacheWriter. On an IOException from either step, any file at that path
     * is deleted so no partial copy is left, then the error is wrapped in NetworkException. Other
     * exception types propagate unwrapped and skip the cleanup.
     */
    public static MemoryStore fetchResponse(HttpRequest httpRequest) throws NetworkException {
        try {
            HttpRequestBuilder builder = new HttpRequestBuilder(1);
            builder.url(httpRequest.getUrl());
            copyHeaders(builder, httpRequest);
            builder.method("GET", null);
            MemoryStore response = o0_2.c(builder.build());
            CacheWriter.writeToFile(response, httpRequest.dirPath, httpRequest.fileName);
            return response;
        } catch (IOException e) {
            try {
                // The path is rebuilt here from dirPath and fileName; it must match where
                // CacheWriter wrote for the cleanup to hit the right file.
                File file = new File(httpRequest.dirPath + File.separator + httpRequest.fileName);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            throw new NetworkException(e);
        }
    }

    /**
     * Maps each push type to its preferences key in "mipush_extra"; types outside these four give
     * null, which getToken treats as having no stored token. A null type throws from the enum
     * switch.
     */
    public static String getTokenKey(AssemblePushType type) {
        switch (type) {
            case ASSEMBLE_PUSH_HUAWEI:
                return "hms_push_token";
            case ASSEMBLE_PUSH_FCM:
                return "fcm_push_token_v2";
            case ASSEMBLE_PUSH_COS:
                return "cos_push_token";
            case ASSEMBLE_PUSH_FTOS:
                return "ftos_push_token";
            default:
                return null;
        }
    }

    /**
     * Looks up a static getId(Context) on a class loaded by name, and reports and caches "" if the
     * class or method is missing or the call fails. A null return is also stored as "". The method
     * is not synchronized, so concurrent first calls may each run the reflection.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        try {
            Class<?> cls = Class.forName("com.meizu.cloud.utils.AppDeviceUtils");
            Method declaredMethod = cls.getDeclaredMethod("getId", new Class[]{Context.class});
            deviceId = (String) declaredMethod.invoke(null, new Object[]{context});
        } catch (Exception e2) {
            ErrorReporter.report(e2, new StringBuilder("getDeviceId error "), "DeviceUtils");
            deviceId = "";
        }
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * With preferSyncing, a non-empty "syncingToken" wins whatever the type. Otherwise the type's
     * own key is read, giving "" when the key is absent or the type has no key. The class-level
     * lock serialises callers of this method only.
     */
    public static synchronized String getToken(Context context, AssemblePushType type, boolean preferSyncing) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mipush_extra", 0);
        if (preferSyncing) {
            String syncingToken = sharedPreferences.getString("syncingToken", "");
            if (!TextUtils.isEmpty(syncingToken)) {
                return syncingToken;
            }
        }
        String tokenKey = getTokenKey(type);
        if (!TextUtils.isEmpty(tokenKey)) {
            return sharedPreferences.getString(tokenKey, "");
        }
        return "";
    }

    /**
     * Copies each header entry into a fresh ChannelHandler. An exception partway through, for
     * example a non-String key or value failing the cast, stops the copy but keeps the headers
     * added so far. The collected list is then copied into a second handler assigned to
     * builder.headers, so the builder does not share the first handler's list.
     */
    public static void copyHeaders(HttpRequestBuilder builder, HttpRequest httpRequest) {
        ChannelHandler channelHandler = new ChannelHandler();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) httpRequest.headers.entrySet()) {
                channelHandler.addHeader((String) entry.getKey(), (String) entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList headerList = (ArrayList) channelHandler.delegate;
        String[] headerArray = (String[]) headerList.toArray(new String[headerList.size()]);
        ChannelHandler channelHandler2 = new ChannelHandler();
        Collections.addAll((ArrayList) channelHandler2.delegate, headerArray);
        builder.headers = channelHandler2;
    }

    /**
     * Headers are added and built before body and url are set. Resetting cancelled clears any
     * earlier cancellation, so the request is dispatched even if it had been cancelled before.
     */
    public static void sendGzipRequest(String url, byte[] body, LocationRequest request, LocationSession session) {
        request.addHeader("Content-Type", "application/octet-stream");
        request.addHeader("Accept-Encoding", "gzip");
        request.addHeader("gzipped", "1");
        request.buildHeaders();
        request.body = body;
        request.url = url;
        request.cancelled = false;
        AppContext.getInstance().send(request, session);
    }

    /**
     * Returns 0 when the MAC bytes in the range match; isMacValid relies on exactly this.
     */
    public abstract int compareMac(int start, int end, byte[] byteArray);

    public boolean isMacValid(int start, int end, byte[] byteArray) {

        return compareMac(start, end, byteArray) == 0;
    }

    /**
     * Maps methodType 0 to 5 onto GET, POST, PUT, DELETE, HEAD and PATCH. GET and HEAD carry no
     * body. Any other code skips the method call, so the request keeps whatever method the builder
     * already holds. IOExceptions from building or sending are wrapped in NetworkException.
     */
    public static MemoryStore execute(HttpRequest request) throws NetworkException {
        try {
            HttpRequestBuilder builder = new HttpRequestBuilder(1);
            builder.url(request.getUrl());
            copyHeaders(builder, request);
            switch (request.methodType) {
                case 0:
                    builder.method("GET", null);
                    break;
                case 1:
                    builder.method("POST", request.getBody());
                    break;
                case 2:
                    builder.method("PUT", request.getBody());
                    break;
                case 3:
                    builder.method("DELETE", request.getBody());
                    break;
                case 4:
                    builder.method("HEAD", null);
                    break;
                case 5:
                    builder.method("PATCH", request.getBody());
                    break;
            }
            return o0_2.c(builder.build());
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Prefixes the formatted message with the current thread's name and "|". Example: on thread
     * "main", ("id=%d", 5) gives "main|id=5". A format that does not match its arguments throws
     * from String.format.
     */
    public static String formatLog(String format, Object... args) {
        return Thread.currentThread().getName() + "|" + String.format(format, args);
    }

    /**
     * Same lookup-and-cache pattern as getDeviceId, calling a static getFdId(Context) and caching
     * "" on failure or null.
     */
    public static String fetchFdId(Context context) {
        if (!TextUtils.isEmpty(fdId)) {
            return fdId;
        }
        try {
            Class<?> cls = Class.forName("com.meizu.cloud.utils.AppDeviceUtils");
            Method getFdId = cls.getDeclaredMethod("getFdId", new Class[]{Context.class});
            fdId = (String) getFdId.invoke(null, new Object[]{context});
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("getFdId error "), "DeviceUtils");
            fdId = "";
        }
        if (fdId == null) {
            fdId = "";
        }
        return fdId;
    }

    /**
     * Returns a map whose single "RegInfo" entry holds a string built from joiner.b after the
     * type's fields are added. Huawei, OPPO and Vivo tokens prefer the syncing token, while FCM
     * uses only its own key. Types outside these four leave the entry null.
     */
    public static HashMap getRegInfo(Context context, AssemblePushType type) {
        HashMap regInfo = new HashMap<>();
        ApplicationInfo appInfo = null;
        Object value = null;
        switch (type) {
            case ASSEMBLE_PUSH_HUAWEI: {
                try {
                    // Flag 128 is PackageManager.GET_META_DATA, needed for appInfo.metaData to be
                    // populated.
                    appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                    value = appInfo;
                } catch (Exception e) {
                    Logger2.warn("PushUtils", e.toString());
                }
                // value stays null when the package lookup threw, so appId falls back to -1. A
                // missing meta-data key reads as 0 through Bundle.getInt.
                int appId = value != null ? appInfo.metaData.getInt("com.huawei.hms.client.appid") : -1;
                G_2 joiner = new G_2("~");
                joiner.l("brand", "HUAWEI");
                joiner.l("token", getToken(context, type, true));
                joiner.l("package_name", context.getPackageName());
                joiner.l("app_id", appId);
                value = ((StringBuilder) joiner.b).toString();
                break;
            }
            case ASSEMBLE_PUSH_FCM: {
                G_2 joiner = new G_2("~");
                joiner.l("brand", "FCM");
                joiner.l("token", getToken(context, type, false));
                joiner.l("package_name", context.getPackageName());
                HashMap classMap = ReflectUtils.classMap;
                try {
                    // Reads the static ASSEMBLE_VERSION_CODE by reflection. On failure value is
                    // still null from the start of the method, which leads to the version fallback
                    // below.
                    value = ReflectUtils.getField(ClassUtils.loadClass(null, "com.xiaomi.assemble.control.AssembleConstants"), null,
                            "ASSEMBLE_VERSION_CODE");
                } catch (Exception e) {
                    Log.w("JavaCalls",
                            "Meet exception when call getStaticField 'ASSEMBLE_VERSION_CODE' in com.xiaomi.assemble.control.AssembleConstants, "
                            + e);
                }
                Integer version = (Integer) value;
                int versionCode;
                if (version == null) {
                    versionCode = 0;
                } else {
                    versionCode = version;
                }
                // A missing or zero version code is replaced by 50909, so the FCM string always
                // carries a version.
                if (versionCode != 0) {
                    joiner.l("version", versionCode);
                } else {
                    joiner.l("version", 50909);
                }
                value = ((StringBuilder) joiner.b).toString();
                break;
            }
            case ASSEMBLE_PUSH_COS: {
                G_2 joiner = new G_2("~");
                joiner.l("brand", "OPPO");
                joiner.l("token", getToken(context, type, true));
                joiner.l("package_name", context.getPackageName());
                value = ((StringBuilder) joiner.b).toString();
                break;
            }
            case ASSEMBLE_PUSH_FTOS: {
                G_2 joiner = new G_2("~");
                joiner.l("brand", "VIVO");
                joiner.l("token", getToken(context, type, true));
                joiner.l("package_name", context.getPackageName());
                HashMap classMap = ReflectUtils.classMap;
                try {
                    // Same reflective read as the FCM case; here value is also still null when it
                    // fails.
                    value = ReflectUtils.getField(ClassUtils.loadClass(null, "com.xiaomi.assemble.control.AssembleConstants"), null,
                            "ASSEMBLE_VERSION_CODE");
                } catch (Exception e) {
                    Log.w("JavaCalls",
                            "Meet exception when call getStaticField 'ASSEMBLE_VERSION_CODE' in com.xiaomi.assemble.control.AssembleConstants, "
                            + e);
                }
                Integer version = (Integer) value;
                int versionCode;
                if (version == null) {
                    versionCode = 0;
                } else {
                    versionCode = version;
                }
                // Unlike FCM, the Vivo string simply omits the version field when none was found.
                if (versionCode != 0) {
                    joiner.l("version", versionCode);
                }
                value = ((StringBuilder) joiner.b).toString();
                break;
            }
            default:
                break;
        }
        regInfo.put("RegInfo", value);
        return regInfo;
    }

    // Poly1305 MAC of the message, using 26-bit limbs; the key must be 32 bytes
    public static byte[] computePoly1305(byte[] key, byte[] message) {
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        // Splits r, key bytes 0 to 15, into five 26-bit limbs by reading at byte offsets 0, 3, 6,
        // 9 and 12 and shifting by 0, 2, 4, 6 and 8 bits. The masks also apply the Poly1305
        // clamping of r.
        long r0 = readInt32LE(0, key) & 0x3ffffffL;
        long r1 = (readInt32LE(3, key) >> 2) & 0x3ffff03L;
        long r2 = (readInt32LE(6, key) >> 4) & 0x3ffc0ffL;
        long r3 = (readInt32LE(9, key) >> 6) & 0x3f03fffL;
        long r4 = (readInt32LE(12, key) >> 8) & 0xfffffL;
        // Because 2^130 is congruent to 5 modulo 2^130-5, product terms that spill past limb 4 are
        // folded back using r times 5.
        long s1 = r1 * 5L;
        long s2 = r2 * 5L;
        long s3 = r3 * 5L;
        long s4 = r4 * 5L;
        // 16 message bytes plus one extra byte for the appended 1.
        byte[] block = new byte[17];
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        long h0 = 0L;
        int offset = 0;
        while (offset < message.length) {
            int min = Math.min(16, message.length - offset);
            System.arraycopy(message, offset, block, 0, min);
            // The 1 byte goes right after the data. For a full block it sits at index 16, adding
            // 2^128; for a short final block it lands inside the 16 bytes.
            block[min] = 1;
            if (min != 16) {
                // The block array is reused, so leftover bytes from the previous block must be
                // zeroed past the marker.
                Arrays.fill(block, min + 1, 17, (byte) 0);
            }
            long m0 = h0 + (readInt32LE(0, block) & 0x3ffffffL);
            long m1 = h1 + ((readInt32LE(3, block) >> 2) & 0x3ffffffL);
            long m2 = h2 + ((readInt32LE(6, block) >> 4) & 0x3ffffffL);
            long m3 = h3 + ((readInt32LE(9, block) >> 6) & 0x3ffffffL);
            // Limb 4 starts at bit 104, so shifting block[16] by 24 places the 2^128 marker bit;
            // for a short block block[16] is 0.
            long m4 = h4 + (((readInt32LE(12, block) >> 8) & 0x3ffffffL) | (block[16] << 24));
            // Multiplies the accumulator by r modulo 2^130-5, carrying each limb's excess above 26
            // bits into the next.
            long d0 = m4 * s1 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)));
            long d1 = m4 * s2 + (m3 * s3 + (m2 * s4 + (m1 * r0 + m0 * r1))) + (d0 >> 26);
            long d2 = m4 * s3 + (m3 * s4 + (m2 * r0 + (m1 * r1 + m0 * r2))) + (d1 >> 26);
            long d3 = m4 * s4 + (m3 * r0 + (m2 * r1 + (m1 * r2 + m0 * r3))) + (d2 >> 26);
            long d4 = m4 * r0 + (m3 * r1 + (m2 * r2 + (m1 * r3 + m0 * r4))) + (d3 >> 26);
            h4 = d4 & 0x3ffffffL;
            // The carry out of limb 4 represents multiples of 2^130 and is folded into limb 0
            // times 5.
            long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            offset += 16;
            h2 = d2 & 0x3ffffffL;
            h3 = d3 & 0x3ffffffL;
            h0 = carry & 0x3ffffffL;
            h1 = (d1 & 0x3ffffffL) + (carry >> 26);
        }
        // After the last block the limbs may still exceed 26 bits, so one more full carry pass
        // normalises them.
        long t2 = h2 + (h1 >> 26);
        long g2 = t2 & 0x3ffffffL;
        long t3 = h3 + (t2 >> 26);
        long g3 = t3 & 0x3ffffffL;
        long t4 = h4 + (t3 >> 26);
        long g4 = t4 & 0x3ffffffL;
        long t0 = (t4 >> 26) * 5L + h0;
        long g0 = t0 & 0x3ffffffL;
        long g1 = (h1 & 0x3ffffffL) + (t0 >> 26);
        // h + 5 - 2^130, chosen instead of h when it does not go negative
        long p0 = g0 + 5L;
        long p1 = g1 + (p0 >> 26);
        long p2 = g2 + (p1 >> 26);
        long p3 = g3 + (p2 >> 26);
        // Subtracting 2^26 from the top limb subtracts 2^130 overall, so p holds h + 5 - 2^130.
        long p4 = g4 + (p3 >> 26) - 67108864L;
        // The mask is all ones when p4 is negative, meaning h < 2^130-5, and then g is kept;
        // otherwise the reduced p is used.
        long mask = p4 >> 63;
        long notMask = ~mask;
        long f1 = g1 & mask | p1 & 0x3ffffffL & notMask;
        long f2 = g2 & mask | p2 & 0x3ffffffL & notMask;
        long f3 = g3 & mask | p3 & 0x3ffffffL & notMask;
        // Repacks the 26-bit limbs into four 32-bit words and adds s from key bytes 16 to 31 with
        // carries, keeping the result modulo 2^128. For an empty message the loop never runs, so
        // the tag equals key bytes 16 to 31.
        long out0 = readInt32LE(16, key) + ((g0 & mask | p0 & 0x3ffffffL & notMask | f1 << 26) & 0xffffffffL);
        long out1 = readInt32LE(20, key) + ((f1 >> 6 | f2 << 20) & 0xffffffffL) + (out0 >> 32);
        long out2 = readInt32LE(24, key) + ((f2 >> 12 | f3 << 14) & 0xffffffffL) + (out1 >> 32);
        long out3 = (readInt32LE(28, key) + ((f3 >> 18 | (g4 & mask | p4 & notMask) << 8) & 0xffffffffL) + (out2 >> 32)) & 0xffffffffL;
        byte[] tag = new byte[16];
        writeInt32LE(out0 & 0xffffffffL, tag, 0);
        writeInt32LE(out1 & 0xffffffffL, tag, 4);
        writeInt32LE(out2 & 0xffffffffL, tag, 8);
        writeInt32LE(out3, tag, 12);
        return tag;
    }

    /**
     * Below API 31, or when the display reports no corner at that position, this returns null.
     * Positions 0 to 3 map to the same cornerType values, and any other position throws
     * IllegalArgumentException.
     */
    public static CornerInfo getRoundedCorner(Display display, int i) {
        if (Build.VERSION.SDK_INT >= 31) {
            RoundedCorner roundedCorner = display.getRoundedCorner(i);
            if (roundedCorner != null) {
                int position = roundedCorner.getPosition();
                int cornerType = 0;
                if (position != 0) {
                    if (position != 1) {
                        cornerType = 2;
                        if (position != 2) {
                            cornerType = 3;
                            if (position != 3) {
                                String concatenate = ParamBuilder.concat(position, "Invalid position: ");
                                throw new IllegalArgumentException(concatenate);
                            }
                        }
                    } else {
                        cornerType = 1;
                    }
                }
                int radius = roundedCorner.getRadius();
                Point center = roundedCorner.getCenter();
                return new CornerInfo(cornerType, radius, center);
            }
        }
        return null;
    }

    // false for hop-by-hop headers
    public static boolean isNotHopByHop(String header) {
        // The comparison ignores case, and a null header returns true because
        // equalsIgnoreCase(null) is false.
        return !"Connection".equalsIgnoreCase(header) && !"Keep-Alive".equalsIgnoreCase(header) &&
                !"Proxy-Authenticate".equalsIgnoreCase(header) && !"Proxy-Authorization".equalsIgnoreCase(header) &&
                !"TE".equalsIgnoreCase(header) && !"Trailers".equalsIgnoreCase(header) &&
                !"Transfer-Encoding".equalsIgnoreCase(header) && !"Upgrade".equalsIgnoreCase(header);
    }

    /**
     * Tags are combined with "PushTracker->" through Md5Util.concat, and arguments are formatted
     * only when the level allows.
     */
    public static void logDebug(String tag, String message, Object... args) {
        if (logLevel >= 2) {
            DebugLogger.d(Md5Util.concat("PushTracker->", tag), formatLog(message, args));
        }
    }

    public static void logInfo(String tag, String message, Object... args) {
        if (logLevel >= 3) {
            DebugLogger.i(Md5Util.concat("PushTracker->", tag), formatLog(message, args));
        }
    }

    /**
     * Sends the intent only when a Huawei token is stored and no FCM token is. The DESC extra
     * carries the preferences key name "hms_push_token", not the token itself.
     */
    public static void broadcastTokenFallback(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mipush_extra", 0);
        String tokenKey = getTokenKey(AssemblePushType.ASSEMBLE_PUSH_HUAWEI);
        String tokenKey2 = getTokenKey(AssemblePushType.ASSEMBLE_PUSH_FCM);
        if (!TextUtils.isEmpty(sharedPreferences.getString(tokenKey, "")) && TextUtils.isEmpty(sharedPreferences.getString(tokenKey2, ""))) {
            MessageSender sender = MessageSender.getInstance(context);
            Intent intent = sender.createIntent();
            intent.setAction("com.xiaomi.mipush.thirdparty");
            intent.putExtra("com.xiaomi.mipush.thirdparty_LEVEL", 2);
            intent.putExtra("com.xiaomi.mipush.thirdparty_DESC", tokenKey);
            sender.sendIntent(intent);
        }
    }

    public static void logError(String tag, String message, Object... args) {
        if (logLevel >= 1) {
            DebugLogger.e(Md5Util.concat("PushTracker->", tag), formatLog(message, args));
        }
    }

    /**
     * Builds a POST whose body streams the request's upload body through a new ProgressListener,
     * with the same header copying and IOException wrapping as execute.
     */
    public static MemoryStore executePost(HttpRequest request) throws NetworkException {
        try {
            HttpRequestBuilder builder = new HttpRequestBuilder(1);
            builder.url(request.getUrl());
            copyHeaders(builder, request);
            UploadBody uploadBody = request.getUploadBody();
            builder.method("POST", new StreamBody(uploadBody, new ProgressListener()));
            return o0_2.c(builder.build());
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Wraps the token and type in a PushJob and hands it to the context's TaskManager.
     */
    public static void scheduleTask(Context context, AssemblePushType type, String token) {
        TaskManager taskManager = TaskManager.getInstance(context);
        PushJob job = new PushJob(token, context, type, 4, false);
        taskManager.schedule(job, 0);
    }

    /**
     * Stores the location's type under "realLocationType", creating the extras Bundle if there is
     * none. An existing value is never overwritten, and a null location is ignored.
     */
    public static void attachRealLocationType(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            Bundle extras = aMapLocation.getExtras();
            if (extras == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("realLocationType", aMapLocation.getLocationType());
                aMapLocation.setExtras(bundle);
                return;
            }
            if (!extras.containsKey("realLocationType")) {
                extras.putInt("realLocationType", aMapLocation.getLocationType());
            }
        }
    }
}
