package N4;

// A pair of values, b and c, as the collection config code uses it.
public final class e3_2 {

    public Object b;
    public Object c;

    public e3_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
