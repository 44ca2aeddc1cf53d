package S;

// Default color scheme builder of a Custom Tabs intent; it sets no colors, so its bundle is empty.
public final class r_2 {

    public final int kind;

    public r_2(int kind) {
        this.kind = kind;
    }
}
