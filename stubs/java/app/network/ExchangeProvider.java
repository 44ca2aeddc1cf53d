// Stand-in for OkHttp 5 connection internals (not served: okhttp 4.12 on the class path has no
// ConnectionListener): the default, silent one.
package app.network;

public class ExchangeProvider {
    public static final ExchangeProvider DEFAULT = new ExchangeProvider();
}
