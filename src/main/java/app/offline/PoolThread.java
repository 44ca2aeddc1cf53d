package app.offline;

// Worker thread of the location thread pool (PoolThreadFactory type 0).
public final class PoolThread extends Thread {

	public PoolThread(Runnable r) {
		super(r, "PoolThread");
	}
}
