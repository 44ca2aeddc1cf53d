// Stand-in for OkHttp 5's Task: name, queue, and one run returning the delay before the next (-1 for none).
package q7;

public abstract class a_2 {
    public final String a;
    public c_2 c;

    protected a_2(String name) {
        this.a = name;
    }

    public abstract long a();
}
