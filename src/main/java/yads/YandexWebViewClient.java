/*
 * Connects an ad WebView to a listener and reports its page, resource, URL and error events to
 * SafeDK's brand-safety and creative tracking under the "com.yandex.mobile.ads" package. Several
 * overrides log the call, report it, and then hand off to a matching safedk_l11_ method that
 * notifies the listener. The listener and SSL validator are fixed at construction and shared by
 * all callbacks.
 */
package yads;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public class YandexWebViewClient extends WebViewClient {

    /**
     * Receives page-finished, error and URL-handling calls from the safedk_l11_ methods and an SSL
     * handshake error code from onReceivedSslError.
     */
    public final m11 listener;
    /**
     * Used only in onReceivedSslError to decide whether a load may go on past an SSL error.
     */
    public final go3 sslValidator;

    /**
     * Constructor.
     *
     * @param listener Listener for processing WebView events.
     */
    public YandexWebViewClient(final m11 listener) {
        this(listener, cs2.b());
    }
    public YandexWebViewClient(final m11 listener, final go3 sslValidator) {
        this.listener = listener;
        this.sslValidator = sslValidator;

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The response from super, null unless a subclass supplies one, is passed through
        // CreativeInfoManager, and whatever it returns is what the WebView serves.
        return CreativeInfoManager.onWebViewResponseWithHeaders("com.yandex.mobile.ads", view, request, super.shouldInterceptRequest(view, request));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon){
        super.onPageStarted(view, url, favicon);

        BrandSafetyUtils.onWebViewPageStarted("com.yandex.mobile.ads", view, url);

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        CreativeInfoManager.onResourceLoaded("com.yandex.mobile.ads", view, url);

    }




    //region Override WebViewClient
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        Logger.d("Yandex|SafeDK: Execution> Lyads/l11;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z");

        // The handling runs before reporting, so BrandSafetyUtils gets the final override
        // decision, which is always true.
        boolean override = safedk_l11_shouldOverrideUrlLoading_c183ca22206809a2da7d1dc32e88b1e5(webView, url);
        BrandSafetyUtils.onShouldOverrideUrlLoading("com.yandex.mobile.ads", webView, url,override);

        return override;
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // Proceed only if the validator accepts the error, otherwise report it and fall back to the default handling
        // The validator must be an io3. Any other go3 given to the two-argument constructor throws
        // ClassCastException here.
        if (((io3) sslValidator).a(view.getContext(), error)) {
            // Continues loading despite the SSL error.
            handler.proceed();
        } else {
            // The SSL handshake error is reported first. The default handling then cancels the load.
            listener.onError(ERROR_FAILED_SSL_HANDSHAKE);
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        Logger.d("Yandex|SafeDK: Execution> Lyads/l11;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // Page completion is reported before the listener is told, so the tracking sees the
        // finished page first.
        BrandSafetyUtils.onWebViewPageFinished("com.yandex.mobile.ads", view, url);

        safedk_l11_onPageFinished_560b5a4befa001782fcb2d8b4599a473(view, url);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true tells the platform the lost renderer is handled, so the app process is
        // not killed. The affected WebView cannot be used afterwards.
        return true;
    }

    @Override
    public final void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        Logger.d("Yandex|SafeDK: Execution> Lyads/l11;->onReceivedError(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V");
        BrandSafetyUtils.onWebViewReceivedError("com.yandex.mobile.ads", webView, errorCode,description,failingUrl);

        // The legacy error callback, with the code given directly as an int.
        safedk_l11_onReceivedError_2e6d12e53c492f302d477385f0e5689a(webView, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError error) {
        Logger.d("Yandex|SafeDK: Execution> Lyads/l11;->onReceivedError(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceError;)V");

        BrandSafetyUtils.onWebViewReceivedError("com.yandex.mobile.ads",webView,request,error);
        // The newer error callback, with the error code read from the WebResourceError.
        safedk_l11_onReceivedError_a30cfddcab2a54ed0120c2cdaffaa278(webView, request, error);
    }
    //endregion

    // Original handler bodies, called from the instrumented overrides above
    public void safedk_l11_onPageFinished_560b5a4befa001782fcb2d8b4599a473(final WebView view, final String url) {
        // super runs first, then the listener is told the page finished.
        super.onPageFinished(view, url);
        listener.onPageFinished();
    }

    public void safedk_l11_onReceivedError_2e6d12e53c492f302d477385f0e5689a(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        listener.onError(errorCode);
    }

    public void safedk_l11_onReceivedError_a30cfddcab2a54ed0120c2cdaffaa278(final WebView webView, final WebResourceRequest request,
            final WebResourceError error) {
        // The error code is extracted here, so the listener receives a plain int from both error
        // callbacks.
        listener.onError(error.getErrorCode());
    }

    public boolean safedk_l11_shouldOverrideUrlLoading_c183ca22206809a2da7d1dc32e88b1e5(final WebView webView, final String url) {
        // Every URL goes to the listener with the view's Context. Returning true stops the WebView
        // from loading any URL on its own.
        listener.handleUrl(webView.getContext(), url);
        return true;
    }

}
