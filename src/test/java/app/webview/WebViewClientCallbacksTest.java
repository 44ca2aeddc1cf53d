/*
 * Attaches a pigeon WebView client to a real WebView and fires its callbacks through the view's
 * shadow. Each callback is sent to Dart on the WebViewClient API, prefixed with the client's
 * identifier, provided the client is registered in the registrar's instance manager. The sends are
 * posted to the main looper, so the looper has to be idled before the messages appear. When the
 * client was never registered, nothing is sent and a missing-instance error is logged instead.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.location.TypedHolder;

import io.flutter.embedding.engine.FakeDart;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import pigeon.HostBridge;
import pigeon.InstanceManager;
import pigeon.WebViewClientInstance;
import pigeon.WebViewProxy;

/**
 * A real WebView's client (pigeon.WebViewClientInstance) sends its callbacks to Dart through the
 * registrar (TypedHolder kind 5): WebViewCallbackTask kinds 3 to 6, PendingCallback modes 2 and 3.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewClientCallbacksTest {
    static final String API = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";

    final FakeDart dart = new FakeDart();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The registrar joins the fake Dart executor, the activity and a host bridge; the client's
     * proxy reaches Dart through it.
     */
    final TypedHolder registrar = new TypedHolder(new DartExecutor(dart), activity, new HostBridge());
    final WebViewClientInstance client = new WebViewClientInstance(new WebViewProxy(registrar));
    final WebView webView = new WebView(activity);
    /**
     * A fixed GET request for the main frame with no headers and no gesture, shared by the
     * request-based callbacks.
     */
    final WebResourceRequest request = new WebResourceRequest() {
        public Uri getUrl() { return Uri.parse("https://example.invalid/"); }
        public boolean isForMainFrame() { return true; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return false; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    };

    @Test
    public void callbacksOfAManagedClientReachDart() {
        ((InstanceManager) registrar.name).addInstance(client, 1);
        webView.setWebViewClient(client);
        // The shadow returns the client set on the view, so calling it is the same as WebView
        // calling its client.
        WebViewClient webViewClient = shadowOf(webView).getWebViewClient();
        webViewClient.onFormResubmission(webView, Message.obtain(), Message.obtain());
        // The SSL error is built with a null certificate; the callback still has to forward it.
        webViewClient.onReceivedSslError(webView, new SslErrorHandler(), new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://example.invalid/"));
        webViewClient.onReceivedError(webView, request, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "no host"; }
        });
        webViewClient.onReceivedHttpError(webView, request, new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        webViewClient.onReceivedClientCertRequest(webView, new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return "example.invalid"; }
            public int getPort() { return 443; }
            public void proceed(PrivateKey privateKey, X509Certificate[] chain) {}
            public void ignore() {}
            public void cancel() {}
        });
        webViewClient.shouldOverrideUrlLoading(webView, request);
        // The callbacks only post their sends, so the looper is idled once after all of them.
        shadowOf(Looper.getMainLooper()).idle();
        // The names are the Dart-side method names in firing order: onReceivedError arrives as
        // onReceivedRequestError and shouldOverrideUrlLoading as requestLoading.
        String[] callbacks = {"onFormResubmission", "onReceivedSslError", "onReceivedRequestError", "onReceivedHttpError",
                "onReceivedClientCertRequest", "requestLoading"};
        assertEquals(callbacks.length, dart.sent.size());
        for (int i = 0; i < callbacks.length; i++) {
            // Each message's argument list starts with the client's identifier 1.
            assertTrue(dart.sent.get(i), dart.sent.get(i).startsWith(API + callbacks[i] + " [1,"));
        }
    }

    @Test
    public void anUnknownInstanceIsReportedAndNothingSent() {
        // The client is set without being added to the instance manager, so it has no identifier.
        webView.setWebViewClient(client);
        shadowOf(webView).getWebViewClient().onReceivedHttpError(webView, request, new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dart.sent.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").get(0).msg.startsWith("missing-instance-error"));
    }
}
