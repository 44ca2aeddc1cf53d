// Stand-in for webview_flutter_android (not served here): a proxy API, reduced to its registrar
// (the app's TypedHolder kind 5: target = messenger, name = instance manager).
package pigeon;

import app.location.TypedHolder;

public class WebViewProxy {
    public final TypedHolder registrar;

    public WebViewProxy(TypedHolder registrar) {
        this.registrar = registrar;
    }
}
