/*
 * Creates threads for an executor, choosing the thread class, name and crash handler from the type
 * fixed at construction.
 */
package app.offline;

import java.util.concurrent.ThreadFactory;

import utils.CrashHandler;
import threading.ThreadCounter;

/**
 * 按类型创建线程的工厂。
 */
public final class PoolThreadFactory implements ThreadFactory {

	public final int type;

	public PoolThreadFactory(int type) {
		this.type = type;

	}

	@Override
	public final Thread newThread(Runnable r) {
		switch (type) {
			case 0:
				return new PoolThread(r);
			case 1:
				Thread thread = new Thread(r, "LocationThreadPool");
				// Type 1 sets a CrashHandler for uncaught exceptions on its thread.
				thread.setUncaughtExceptionHandler(new CrashHandler());
				return thread;
			case 2:
				return new Thread(r, "SignalAync");
			case 3:
				return new Thread(r, "UploadController");
			// Any other type gets a numbered name from a shared counter, e.g. RepeaterThread:0 and
			// then RepeaterThread:1.
			default:
				return new Thread(r, String.format("RepeaterThread:%d", ThreadCounter.counter.getAndIncrement()));
		}
	}

}
