/*
 * Plain mutable holder grouping a text, a count and a ratio.
 */
package app.location.core;

public final class ValueHolder {
    public String text;
    public int count;
    public double ratio;
}
