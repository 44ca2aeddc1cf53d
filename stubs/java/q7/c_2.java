// Stand-in for OkHttp 5's TaskQueue.
package q7;

public class c_2 {
    public final String name;

    public c_2(String name) {
        this.name = name;
    }
}
