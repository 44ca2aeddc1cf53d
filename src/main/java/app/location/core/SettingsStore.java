/*
 * A process-wide singleton that encodes a string and saves it under its key in system settings, a
 * SettingsWriter target or shared preferences, as chosen by flag bits 1, 16 and 256. save does the
 * work inline when called off the main thread and otherwise hands the same steps to a new
 * SettingWriter thread.
 */
package app.location.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import codec.ByteCodec;

public final class SettingsStore {
	public static final String prefsName = CommonUtils.decode("SU2hhcmVkUHJlZmVyZW5jZUFkaXU");
	public static SettingsStore instance = null;
	/**
	 * Every write target stores the value under this key; this class never assigns it.
	 */
	public String key;
	public final Context context;

	public SettingsStore(Context context) {
		// The application context is kept so the singleton does not hold on to a shorter-lived
		// context.
		this.context = context.getApplicationContext();
	}

	/**
	 * Double-checked locking creates the instance once; later calls ignore their context argument.
	 */
	public static SettingsStore getInstance(Context context) {
		if (instance == null) {
			synchronized (SettingsStore.class) {
				if (instance == null) {
					instance = new SettingsStore(context);
				}
			}
		}
		return instance;
	}

	public final synchronized void save(String data, int flags) {
		// Writing is moved off the main thread
		if (Looper.myLooper() != Looper.getMainLooper()) {
			String encoded = null;
			try {
				byte[] block = ByteCodec.encode(data.getBytes("UTF-8"));
				encoded = EncodeUtils.encode(block, block.length);
			} catch (Throwable th) {
			}
			if (!TextUtils.isEmpty(encoded)) {
				if ((flags & 1) > 0) {
					try {
						if (Settings.System.canWrite(context)) {
							Settings.System.putString(context.getContentResolver(), key, encoded);
						}
					} catch (Exception e) {
					}
				}
				if ((flags & 16) > 0) {
					SettingsWriter.write(context, key, encoded);
				}
				if ((flags & 256) > 0) {
					SharedPreferences preferences = context.getSharedPreferences(prefsName, 0);
					SharedPreferences.Editor edit = preferences.edit();
					edit.putString(key, encoded);
					edit.apply();
				}
			}
		} else {
			new SettingWriter(this, data, flags).start();
		}
	}
}
