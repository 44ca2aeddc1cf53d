// Stand-in for Android_CN_OAID (com.github.gzu-liyujiang:Android_CN_OAID, not served here): the
// getter that an OAID request answers (IGetter).
package oaid;

public interface OaidCallback {
    void onOaid(String oaid);

    void onOaidError(Exception e);
}
