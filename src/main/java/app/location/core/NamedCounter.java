/*
 * Holds a fixed name, a changeable value string and an AtomicInteger counter seeded with the
 * initial count.
 */
package app.location.core;

import java.util.concurrent.atomic.AtomicInteger;

final public class NamedCounter {
	public final AtomicInteger counter;
	public final String name;
	public String value;

	public NamedCounter(int initialCount, String labelName, String labelValue) {
		this.name = labelName;
		this.value = labelValue;
		this.counter = new AtomicInteger(initialCount);
	}
}
