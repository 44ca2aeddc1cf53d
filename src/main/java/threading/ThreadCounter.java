/*
 * A shared atomic counter that starts at 1; the class has no instances.
 */
package threading;

import java.util.concurrent.atomic.AtomicInteger;

// Numbers the "RepeaterThread:N" threads.
public final class ThreadCounter {

	public static final AtomicInteger counter = new AtomicInteger(1);

	private ThreadCounter() {
	}
}
