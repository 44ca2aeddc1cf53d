// Stand-in for webview_flutter_android (not served here): the native WebViewClient whose callbacks
// are sent to Dart through its api, each posted to the main thread as the app's
// WebViewCallbackTask (kinds 3 to 6) or PendingCallback (modes 2 and 3).
package pigeon;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.device2.PendingCallback;
import app.webview.WebViewCallbackTask;

public class WebViewClientInstance extends WebViewClient {
    public final WebViewProxy api;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean returnValueForShouldOverrideUrlLoading;

    public WebViewClientInstance(WebViewProxy api) {
        this.api = api;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        mainHandler.post(new WebViewCallbackTask(this, view, dontResend, resend, 3));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        mainHandler.post(new WebViewCallbackTask(this, view, handler, error, 4));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        mainHandler.post(new WebViewCallbackTask(this, view, request, error, 5));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        mainHandler.post(new WebViewCallbackTask(this, view, request, response, 6));
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        mainHandler.post(new PendingCallback(this, view, request, 2));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        mainHandler.post(new PendingCallback(this, view, request, 3));
        return returnValueForShouldOverrideUrlLoading;
    }
}
