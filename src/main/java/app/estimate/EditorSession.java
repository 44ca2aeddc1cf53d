/*
 * Bundles several roles; the constructor chosen decides what params, options and intent hold. Kind
 * 4 builds a custom-tab view intent. Other kinds give a string parameter map. The two-argument
 * form edits a cache entry's output file. The lazily created singleton forwards samples to
 * estimators held in options and params. Each method casts these fields to the type its role
 * expects, so it must only be called on an instance built for that role. The sample methods do
 * nothing while enabled is false.
 */
package app.estimate;

import codec.ByteCodec;

import F.s_2;

import N4.N0_2;
import N4.P0_2;
import N4.Q0;

import S.r_2;

import app.core2.StorageConfig;

import device.DeviceInfo;

import util.FileUtils;

import app.context.AppContext;

import wifi.AccessPoint;

import G.f_2;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

public class EditorSession {
    /**
     * What this holds depends on the constructor: a parameter map, a flag array, or the estimator
     * the cache methods cast it to.
     */
    public Object params;
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile EditorSession instance;
    public Object options;
    public boolean enabled;
    public Object intent;

    public EditorSession(int kind) {
        switch (kind) {
            case 4:
                intent = new Intent("android.intent.action.VIEW");
                params = new r_2(17);
                enabled = true;
                return;
            default:
                params = new HashMap();
                enabled = true;
                return;
        }
    }

    /**
     * The singleton starts disabled, so its sample methods do nothing until enabled is set.
     */
    public static EditorSession getInstance() {
        if (instance == null) {
            synchronized (EditorSession.class) {
                if (instance == null) {
                    EditorSession session = new EditorSession();
                    session.enabled = false;
                    instance = session;
                }
            }
        }
        return instance;
    }

    /**
     * Adds the session extra only if it is absent. It then sets the instant-apps flag from
     * enabled, sets share state 0, and adds an Accept-Language header from the first default
     * locale. Activity options are built on API 34 and above, and extended again on API 36 and
     * above.
     */
    public StorageConfig buildIntent() {

        Intent intent = (Intent) this.intent;
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            // A null binder is stored only so that the key is present.
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", enabled);
        ((r_2) params).getClass();
        Bundle extras = new Bundle();
        intent.putExtras(extras);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        int sdkInt = Build.VERSION.SDK_INT;
        String languageTag = null;
        LocaleList locales = LocaleList.getAdjustedDefault();
        if (locales.size() > 0) {
            languageTag = locales.get(0).toLanguageTag();
        }
        // An existing Accept-Language header is kept; otherwise the locale's tag, such as en-US,
        // is added.
        if (!TextUtils.isEmpty(languageTag)) {
            Bundle headers;
            if (intent.hasExtra("com.android.browser.headers")) {
                headers = intent.getBundleExtra("com.android.browser.headers");
            } else {
                headers = new Bundle();
            }
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", languageTag);
                intent.putExtra("com.android.browser.headers", headers);
            }
        }
        if (sdkInt >= 34) {
            if (((ActivityOptions) options) == null) {
                options = ActivityOptions.makeBasic();
            }
            s_2.h((ActivityOptions) options);
        }
        if (sdkInt >= 36) {
            if (((ActivityOptions) options) == null) {
                options = ActivityOptions.makeBasic();
            }
            // Background interaction is allowed unless the intent disables it.
            boolean interactive = !intent.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", false);
            f_2.e((ActivityOptions) options, interactive);
        }

        Bundle optionsBundle;
        // Below API 34 the options stay null unless set earlier, and the result then carries no
        // options bundle.
        if (((ActivityOptions) options) != null) {
            optionsBundle = ((ActivityOptions) options).toBundle();
        } else {
            optionsBundle = null;
        }
        return new StorageConfig(13, intent, optionsBundle);
    }

    /**
     * Opens value file 0 of the entry for writing. It throws if the value count is not positive or
     * if this editor no longer owns the entry. A failed open creates the directory and retries
     * once, and a second failure returns Q0.s instead of throwing.
     */
    public OutputStream openOutputStream()
    {
        Q0 cache = (Q0) this.options;
        if (cache.g <= 0) {
            throw new IllegalArgumentException("Expected index " + 0 + " to be greater than 0 and less than the maximum value count of " + ((Q0) this.options).g);
        }
        synchronized ((Q0) this.options) {
            P0_2 entry = (P0_2) this.intent;
            if (entry.d != this) {
                throw new IllegalStateException();
            }
            // Index 0 is marked in the flag array only when the entry's c flag is false, matching
            // the constructor, which allocates the array only then.
            if (!entry.c) {
                ((boolean[]) this.params)[0] = true;
            }
            File file = entry.d(0);
            FileOutputStream stream;
            try {
                stream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {

                ((Q0) this.options).a.mkdirs();
                try {
                    stream = new FileOutputStream(file);
                } catch (FileNotFoundException retryError) {
                    return Q0.s;
                }
            }
            return new N0_2(this, stream);
        }
    }

    /**
     * Empty keys or values are dropped rather than stored.
     */
    public void putParam(String key, String value) {
        if (!FileUtils.isEmpty(key) && !FileUtils.isEmpty(value)) {
            ((HashMap) params).put(key, value);
        }
    }

    /**
     * Both values are encoded bytes: the source id as "lc_" plus the id, and the app id and
     * version joined by '*'.
     */
    public void putApsParams() {

        ((HashMap) params).put("aps_c_src", ByteCodec.encode(("lc_" + (int) DeviceInfo.sourceId).getBytes()));
        ((HashMap) params).put("aps_c_key", ByteCodec.encode((DeviceInfo.getAppId() + "*" + DeviceInfo.getVersion()).getBytes()));
    }

    /**
     * Locks the session and then the estimator, and stamps the sample with wall-clock time.
     */
    public synchronized void addSample(AccessPoint accessPoint) {

        if (!enabled) {
            return;
        }

        DualTypeEstimator estimator = ((DualTypeEstimator) options);

        synchronized (estimator) {
            AppContext.clock.getClass();
            estimator.updateSample(System.currentTimeMillis(), accessPoint);
        }
    }

    /**
     * Batch update for the estimator held in options.
     */
    public synchronized void updateSecondCache(List list) {

        if (!enabled) {
            return;
        }
        ((DualTypeEstimator) this.options).updateAll(list);
    }

    /**
     * Batch update for the estimator held in params.
     */
    public synchronized void updateFirstCache(List list) {
        if (!enabled) {
            return;
        }
        ((DualTypeEstimator) this.params).updateAll(list);
    }

    /**
     * The flag array has one slot per value and is left null when the entry's c flag is set.
     */
    public EditorSession(Q0 cache, P0_2 entry) {
        options = cache;
        intent = entry;
        params = entry.c ? null : new boolean[cache.g];
    }

    public EditorSession() {
    }
}
