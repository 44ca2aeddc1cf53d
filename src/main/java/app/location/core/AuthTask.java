/*
 * Runs one of three jobs chosen by the constructor that built the task, through the `type` field
 * that `run` switches on. Type 0 looks up a pending authentication request and sends it. It reads
 * a check time from the response headers and decrypts the body, using its first 16 bytes as the
 * key. It then parses the JSON status and result, and stores targeting flags and report settings
 * in shared preferences for the request's callback. Type 1 builds and configures a new log sink,
 * then submits it. Type 2 submits an existing sink and passes the returned code to a listener. The
 * static state in `AppConfig` and `ReportConfig` is shared across runs.
 */
package app.location.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import app.location.auth.AuthResult;
import app.core2.ResultCallback;
import app.location.holder.LazyHolder;
import app.location.prefs.PreferenceHelper;
import app.location.report.LogUtil;
import app.location.report.ReportConfig;
import location.filter.LocationFilter;

/**
 * The meaning of `payload`, `context` and `listener` depends on `type`, because each constructor
 * stores differently typed values in them and `run` casts them back, so a mismatched cast would be
 * caught and logged in types 1 and 2.
 */
public final class AuthTask extends BaseTask {
    /**
     * The constructors set only 0, 1 or 2, and any value other than 0 or 1 falls into the default
     * branch that submits an existing sink.
     */
    public final int type;
    public final Object payload;
    public final Object context;
    public final Object listener;

    /**
     * For type 2 the sink goes into `payload`, and the listener, which may be null, later receives
     * the submit result code.
     */
    public AuthTask(LogSink sink, Context context, ResultListener listener) {
        this.type = 2;
        this.payload = sink;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AuthTask.authResult((String) this.payload, (String) this.context, (String) this.listener);
                return;
            case 1:
                try {
                    // Locking on `LocationFilter.class` stops this branch and the default branch
                    // from running sink setup and submission at the same time.
                    synchronized (LocationFilter.class) {
                        LogSink sink = SdkUtils.newLogSink();
                        // The sink is configured from the payload string before the listener is
                        // attached, and the params provider is filled in below only if it is still
                        // null.
                        SdkUtils.configure((Context) this.context, sink, (String) payload, 1000, 4096000, "1");
                        sink.listener = (LogListener) this.listener;
                        if (sink.paramsProvider == null) {
                            Context ctx = (Context) this.context;
                            Encoder encoder = new Encoder();
                            // The layers are nested so that 4 is wrapped by 3 and then by 2, and
                            // only the outermost one is handed to the builder.
                            Layer layer = new Layer(4);
                            Layer layer1 = new Layer(layer, 3);
                            Layer layer2 = new Layer(layer1, 2);
                            // These eight values go to `ParamsBuilder` in this fixed order,
                            // together with the encoded format string, so reordering them changes
                            // what the builder receives.
                            Object[] args = {ContextInfo.readKey(ctx), DeviceIds.primaryId,
                                    DeviceIds.readSecondaryId((Context) this.context),
                                    ContextInfo.readId((Context) this.context), Build.MODEL,
                                    ContextInfo.readName((Context) this.context),
                                    ContextInfo.readVersion((Context) this.context), Build.VERSION.RELEASE};
                            ParamsBuilder builder = new ParamsBuilder(encoder, layer2,
                                    "QImtleSI6IiVzIiwicGxhdGZvcm0iOiJhbmRyb2lkIiwiZGl1IjoiJXMiLCJhZGl1IjoiJXMiLCJwa2ciOiIlcyIsIm1vZGVsIjoiJXMiLCJhcHBuYW1lIjoiJXMiLCJhcHB2ZXJzaW9uIjoiJXMiLCJzeXN2ZXJzaW9uIjoiJXMi",
                                    args);
                            sink.paramsProvider = new ParamsProvider(builder);
                        }
                        // 3600000 is 60 × 60 × 1000, which is one hour if the unit is
                        // milliseconds, and it is set after `configure` and just before
                        // submission.
                        sink.interval = 3600000;
                        SdkUtils.submit(sink);
                    }
                } catch (Throwable t) {
                    // Any failure here, including a bad cast, is logged under the tags "lg"/"pul"
                    // and is not rethrown, so `run` always returns normally.
                    ErrorReporter.logError("lg", "pul", t);
                }
                return;
            default:
                try {
                    synchronized (LocationFilter.class) {
                        // Only the type-2 constructor puts a `LogSink` into `payload`, so this
                        // cast depends on the task having been built that way.
                        LogSink sink = (LogSink) payload;
                        if (sink.paramsProvider == null) {
                            Context ctx = (Context) this.context;
                            Encoder encoder = new Encoder();
                            Layer layer = new Layer(4);
                            Layer layer1 = new Layer(layer, 3);
                            Layer layer2 = new Layer(layer1, 2);
                            Object[] args = {ContextInfo.readKey(ctx), DeviceIds.primaryId,
                                    DeviceIds.readSecondaryId((Context) this.context),
                                    ContextInfo.readId((Context) this.context), Build.MODEL,
                                    ContextInfo.readName((Context) this.context),
                                    ContextInfo.readVersion((Context) this.context), Build.VERSION.RELEASE};
                            ParamsBuilder builder = new ParamsBuilder(encoder, layer2,
                                    "QImtleSI6IiVzIiwicGxhdGZvcm0iOiJhbmRyb2lkIiwiZGl1IjoiJXMiLCJhZGl1IjoiJXMiLCJwa2ciOiIlcyIsIm1vZGVsIjoiJXMiLCJhcHBuYW1lIjoiJXMiLCJhcHB2ZXJzaW9uIjoiJXMiLCJzeXN2ZXJzaW9uIjoiJXMi",
                                    args);
                            sink.paramsProvider = new ParamsProvider(builder);
                        }
                        // The submit code is passed on only when a listener was given, and the
                        // call stays inside the lock.
                        int code = SdkUtils.submit((LogSink) payload);
                        ResultListener resultListener = (ResultListener) this.listener;
                        if (resultListener != null) {
                            resultListener.onResult(code);
                        }
                    }
                } catch (Throwable t) {
                    ErrorReporter.logError("lg", "pul", t);
                }
                return;
        }
    }

    /**
     * Sets type 1, where the payload string is handed to `SdkUtils.configure` and the listener is
     * attached to the new sink.
     */
    public AuthTask(Context context, String payload, LogListener listener) {
        this.type = 1;
        this.context = context;
        this.payload = payload;
        this.listener = listener;
    }

    /**
     * Sets type 0, which stores the key in `payload`, the authority in `context` and the host in
     * `listener`, so `run` passes them to `authResult` as three strings.
     */
    public AuthTask(String key, String customAuthority, String extra, String host) {
        this.type = 0;
        this.payload = key;
        this.context = customAuthority;
        this.listener = host;
    }

    /**
     * Handles the pending request stored under `key`, and always fills `result` before the
     * callback section, even when authentication fails, in which case `checkTime` stays 0 and
     * `data` stays an empty object.
     */
    private static void authResult(String key, String customAuthority, String host) {
        PendingRequest request = (PendingRequest) AppConfig.pendingRequests.get(key);
        // With no pending request under this key the method returns at once, and the callback is
        // never invoked.
        if (request == null) {
            return;
        }
        ResultCallback callback = request.callback;
        SdkInfo config = request.config;
        String payload = request.payload;
        Context context = AppConfig.context;
        AuthResult result = new AuthResult();
        result.checkTime = 0L;
        result.data = new JSONObject();
        // This swaps the stored context for its application-wide context before `ensureInit` runs.
        if (context != null) {
            AppConfig.context = context.getApplicationContext();
        }
        AppConfig.ensureInit();
        // Every `break auth` jumps straight to the callback section, which still saves whatever
        // `result` holds at that point.
        auth: {
            byte[] body = null;
            AuthResponse response = null;
            String decrypted = null;
            try {
                AppConfig.register(config);
                AppConfig.ensureInit();
                // `empty` is taken before the suffix is added, so an empty payload still sends the
                // request but skips all response handling.
                boolean empty = TextUtils.isEmpty(payload);
                try {
                    if (!empty && !TextUtils.isEmpty(payload)) {
                        // Only a non-empty payload gets the fixed suffix, so "abc" is sent as
                        // "abc;15K;16H;17I;1A4;17S;183".
                        payload = payload + ";15K;16H;17I;1A4;17S;183";
                    }
                    AppConfig.prepare(context);
                    AppConfig.refresh(context);
                    AuthRequest authRequest = new AuthRequest(context, config);
                    authRequest.authKey = payload;
                    authRequest.authority = customAuthority;
                    authRequest.host = host;
                    authRequest.setRequestType(2);
                    authRequest.mode = 4;
                    response = splitAmtReferenceId.execute(authRequest);
                } catch (ApiException e) {
                    throw e;
                } catch (Throwable t) {
                    throw new ApiException("\u672a\u77e5\u7684\u9519\u8bef");
                }
                // Leaving the block here keeps `body` null, so the parsing section after the
                // catches is skipped as well.
                if (empty) {
                    break auth;
                }
                body = (byte[]) response.body;
                try {
                    Map headers = (Map) response.headers;
                    // The "lct" header is optional, and a failure while reading it is only logged,
                    // so decryption still goes ahead.
                    if (headers != null && headers.containsKey("lct")) {
                        List times = (List) headers.get("lct");
                        List infos = (List) headers.get("lct-info");
                        result.checkTime = AppConfig.parseTime(times);
                        String info;
                        // `info` falls back to "" when the list is missing or empty, when its
                        // first entry is empty, or when reading that entry throws, for example
                        // when the entry is not a String.
                        if (infos != null) {
                            try {
                                if (infos.size() > 0) {
                                    info = (String) infos.get(0);
                                    if (TextUtils.isEmpty(info)) {
                                        info = "";
                                    }
                                } else {
                                    info = "";
                                }
                            } catch (Exception e) {
                                info = "";
                            }
                        } else {
                            info = "";
                        }
                        // The check time is stored only when it is nonzero and the config has a
                        // non-empty name.
                        if (result.checkTime != 0L && config != null) {
                            String name = config.getName();
                            if (!TextUtils.isEmpty(name)) {
                                AppConfig.saveCheckTime(result.checkTime, name, info);
                            }
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    ErrorReporter.logError("at", "lct", t);
                }
                // the first 16 bytes of the body are the key, the rest is the ciphertext
                byte[] keyBytes = new byte[16];
                // A body of 48 bytes gives a 16-byte key and 32 bytes of ciphertext, while a body
                // under 16 bytes makes the array size negative, which throws and is caught by the
                // `Throwable` handler below.
                byte[] cipherText = new byte[body.length - 16];
                System.arraycopy(body, 0, keyBytes, 0, 16);
                System.arraycopy(body, 16, cipherText, 0, body.length - 16);
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, EncodeUtils.decode("EQUVT"));
                Cipher instance = Cipher.getInstance(EncodeUtils.decode("CQUVTL0NCQy9QS0NTNVBhZGRpbmc"));
                // Mode 2 is `Cipher.DECRYPT_MODE`, and the IV comes from `EncodeUtils.getIv()`
                // rather than from the body.
                instance.init(2, secretKeySpec, new IvParameterSpec(EncodeUtils.getIv()));
                decrypted = EncodeUtils.toText(instance.doFinal(cipherText));
            } catch (ApiException e) {
                // API failures are shown to the config's owner and also reported with the
                // response's info, session ids and info code for the "/v3/iasdkauth" path.
                AppConfig.notifyError(config, context, e.errorMessage);
                ErrorReporter.reportRequest(config, "/v3/iasdkauth", e.info, e.gsid, e.csid, e.infoCode);
                decrypted = null;
            } catch (IllegalBlockSizeException e) {
                AppConfig.notifyError(config, context, e.getMessage());
                decrypted = null;
            } catch (Throwable t) {
                ErrorReporter.logError("at", "lc", t);
                AppConfig.notifyError(config, context, t.getMessage());
                decrypted = null;
            }
            // `body` is null when the request failed or the payload was empty, and in both cases
            // nothing below runs.
            if (body != null) {
                // fall back to the plain body when decryption gave nothing
                if (TextUtils.isEmpty(decrypted)) {
                    decrypted = EncodeUtils.toText(body);
                }
                // This only reports the problem, and the JSON parse that follows then throws on
                // empty text and exits through the catch.
                if (TextUtils.isEmpty(decrypted)) {
                    AppConfig.notifyError(config, context, "result is null");
                }
                JSONObject resultJson;
                try {
                    JSONObject object = new JSONObject(decrypted);
                    if (!object.has("status")) {
                        break auth;
                    }
                    int status = object.getInt("status");
                    // Status 1 marks success and status 0 marks a failure to report, while any
                    // other status changes nothing and goes on to read "result".
                    if (status == 1) {
                        AppConfig.authStatus = 1;
                    } else if (status == 0) {
                        String csid = "authcsid";
                        String gsid = "authgsid";
                        // The fixed placeholder ids are used only when there is no response
                        // object.
                        if (response != null) {
                            csid = (String) response.csid;
                            gsid = (String) response.gsid;
                        }
                        EncodeUtils.reportStatus(context, csid, gsid, object);
                        AppConfig.authStatus = 0;
                        if (object.has("info")) {
                            AppConfig.authInfo = object.getString("info");
                        }
                        String infoCode = object.has("infocode") ? object.getString("infocode") : "";
                        ErrorReporter.reportRequest(config, "/v3/iasdkauth", AppConfig.authInfo, gsid, csid, infoCode);
                        if (AppConfig.authStatus == 0) {
                            break auth;
                        }
                    }
                    try {
                        if (object.has("ver")) {
                            object.getInt("ver");
                        }
                    } catch (Throwable t) {
                        CrashLogger.logError("at", "lc", t);
                    }
                    // A response without "result" leaves `result` at its defaults.
                    if (!EncodeUtils.hasKey("result", object)) {
                        break auth;
                    }
                    resultJson = object.getJSONObject("result");
                    // `applyResult` receives both `result` and the "result" JSON, and the callback
                    // section later reads `result.data`.
                    AppConfig.applyResult(context, config, payload, result, resultJson);
                } catch (Throwable t) {
                    CrashLogger.logError("at", "lc", t);
                    break auth;
                }
                JSONObject targeting;
                boolean targetAble;
                try {
                    // When "15K" is missing or unreadable the block is left, so the "a3" flag is
                    // not written.
                    targeting = resultJson.getJSONObject("15K");
                    targetAble = AppConfig.parseBoolean(targeting.optString("isTargetAble"), false);
                } catch (Throwable t) {
                    break auth;
                }
                try {
                    // When targeting is not enabled, "a3" is forced to true; otherwise "a3" and
                    // the lazily created `ReportModel` both take the value of `isTargetAble`.
                    if (!AppConfig.parseBoolean(targeting.optString("able"), false)) {
                        SharedPreferences.Editor commonEditor = PrefUtils.edit(context, "open_common");
                        PrefUtils.putBoolean(commonEditor, "a3", true);
                        PrefUtils.save(commonEditor);
                    } else {
                        LazyHolder holder = ReportModels.holder;
                        if (holder.value == null) {
                            holder.value = new ReportModel();
                        }
                        SharedPreferences.Editor commonEditor = PrefUtils.edit(context, "open_common");
                        PrefUtils.putBoolean(commonEditor, "a3", targetAble);
                        PrefUtils.save(commonEditor);
                        ((ReportModel) holder.value).targetAble = targetAble;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        // This section runs after both success and failure, and on failure `data` is the empty
        // object set at the start, so the loaders still run against it.
        if (callback != null) {
            Context callbackContext = callback.context;
            SharedPreferences.Editor editor = null;
            try {
                // A single editor collects all the writes below and is applied once at the end, so
                // a throw part-way through still applies whatever was written before it.
                editor = PreferenceHelper.edit(callbackContext, "pref");
                ReportConfig.saveResult(result, editor);
                try {
                    SdkInfo sdkInfo = LogUtil.getSdkInfo();
                    sdkInfo.status = ReportConfig.enabled ? 1 : 0;
                    ErrorReporter.updateSdkInfo(callbackContext, sdkInfo);
                } catch (Throwable ignored) {
                }
                JSONObject data = (JSONObject) result.data;
                if (data != null) {
                    ReportConfig.loadConfig(callbackContext, data, editor);
                    ReportConfig.loadOptions(data, editor);
                    ReportConfig.loadFlags(data, editor);
                    try {
                        // With "able" true and "fl" missing, empty or containing the device
                        // manufacturer as a substring of its JSON text, the interval is "iv"
                        // seconds × 1000 (default 30 gives 30000); otherwise it is -1.
                        JSONObject object = data.optJSONObject("15O");
                        if (object != null) {
                            if (AppConfig.parseBoolean(object.optString("able"), false)) {
                                JSONArray optJSONArray = object.optJSONArray("fl");
                                if (optJSONArray == null || optJSONArray.length() <= 0
                                        || optJSONArray.toString().contains(Build.MANUFACTURER)) {
                                    ReportConfig.interval = object.optInt("iv", 30) * 1000;
                                } else {
                                    ReportConfig.interval = -1L;
                                }
                            } else {
                                ReportConfig.interval = -1L;
                            }
                            PreferenceHelper.putLong(editor, "awsi", ReportConfig.interval);
                        }
                    } catch (Throwable ignored) {
                    }
                    try {
                        JSONObject optJSONObject = data.optJSONObject("15U");
                        if (optJSONObject != null) {
                            // Unlike the other sections, "able" defaults to true here, and
                            // `sysTime` keeps its current value when the key is absent.
                            boolean able = AppConfig.parseBoolean(optJSONObject.optString("able"), true);
                            int optInt = optJSONObject.optInt("yn", ReportConfig.defaultCount);
                            ReportConfig.sysTime = optJSONObject.optLong("sysTime", ReportConfig.sysTime);
                            PreferenceHelper.putBoolean(editor, "15ua", able);
                            PreferenceHelper.putInt(editor, "15un", optInt);
                            PreferenceHelper.putLong(editor, "15ust", ReportConfig.sysTime);
                        }
                    } catch (Throwable ignored) {
                    }
                    ReportConfig.loadSettings(data, editor);
                    ReportConfig.loadExtras(data, editor);
                    try {
                        // `getJSONObject` throws when "197" is missing, and that exception is
                        // swallowed, so the "197" preferences are left unchanged.
                        JSONObject versions = data.getJSONObject("197");
                        if (versions != null) {
                            boolean able = AppConfig.parseBoolean(versions.optString("able"), false);
                            PreferenceHelper.putBoolean(editor, "197a", able);
                            // When the section is disabled, both version strings are cleared to ""
                            // so that older values do not remain.
                            if (able) {
                                PreferenceHelper.putString(editor, "197dv", versions.optString("sv", ""));
                                PreferenceHelper.putString(editor, "197tv", versions.optString("tv", ""));
                            } else {
                                PreferenceHelper.putString(editor, "197dv", "");
                                PreferenceHelper.putString(editor, "197tv", "");
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    try {
                        // This also updates the in-memory `ReportConfig.icEnabled`, so it matches
                        // the stored "1A6" flag.
                        JSONObject icConfig = data.getJSONObject("1A6");
                        if (icConfig != null) {
                            boolean ic = AppConfig.parseBoolean(icConfig.optString("ic"), false);
                            PreferenceHelper.putBoolean(editor, "1A6", ic);
                            ReportConfig.icEnabled = ic;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable ignored) {
            }
            try {
                // The editor stays null only when `PreferenceHelper.edit` itself threw.
                if (editor != null) {
                    editor.apply();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
