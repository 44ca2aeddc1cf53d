/*
 * A background thread that performs one settings write for a SettingsStore. run UTF-8 encodes the
 * data and passes it through ByteCodec and EncodeUtils. A non-empty result is stored under the
 * store's key in each target the flags select: bit 1 for system settings (only if writing is
 * permitted), bit 16 for SettingsWriter, and bit 256 for shared preferences.
 */
package app.location.core;

import codec.ByteCodec;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

public final class SettingWriter extends Thread {
	public final SettingsStore store;
	public final String data;
	public final int flags;

	public SettingWriter(SettingsStore store, String data, int flags) {
		this.store = store;
		this.data = data;
		this.flags = flags;
	}

	@Override
	public final void run() {
		SettingsStore store = this.store;
		Context context = store.context;
		String encoded = null;
		String plain = this.data;
		int flags = this.flags;
		try {
			byte[] block = ByteCodec.encode(plain.getBytes("UTF-8"));
			encoded = EncodeUtils.encode(block, block.length);
		} catch (Throwable th) {
		}
		// An encoding failure leaves encoded null, so nothing is written.
		if (!TextUtils.isEmpty(encoded)) {
			if ((flags & 1) > 0) {
				try {
					if (Settings.System.canWrite(context)) {
						Settings.System.putString(context.getContentResolver(), store.key, encoded);
					}
				} catch (Exception e) {
				}
			}
			if ((flags & 16) > 0) {
				SettingsWriter.write(context, store.key, encoded);
			}
			if ((flags & 256) > 0) {
				SharedPreferences preferences = context.getSharedPreferences(SettingsStore.prefsName, 0);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putString(store.key, encoded);
				edit.apply();
			}
		}
	}
}
