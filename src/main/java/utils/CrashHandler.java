package utils;

import android.util.Log;

// Logs an uncaught exception of a pool thread, so one failed task does not go unseen.
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Log.e("LocationThreadPool", "uncaught in " + t.getName(), e);
	}
}
