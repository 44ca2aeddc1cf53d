// Stand-in for the Xiaomi push SDK's string helper.
package app.text;

public final class Strings {
    public static String concat(String a, String b) {
        return String.valueOf(a) + b;
    }
}
