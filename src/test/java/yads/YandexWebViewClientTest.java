/*
 * Runs YandexWebViewClient under Robolectric against a real WebView and a recording m11 listener,
 * checking where each WebView callback ends up. The listener adds one string per callback to the
 * shared events list, so a test checks both what was forwarded and, by absence, what was not. SSL
 * cases go through sslError, which builds a real SslError and reports whether the client proceeded
 * or cancelled.
 */
package yads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YandexWebViewClientTest {
    private static final String URL = "https://ad.example/page";
    /** A self-signed certificate that no platform trusts. */
    private static final String UNTRUSTED = "MIIBbzCCARWgAwIBAgIUGO2WE4zgHeb8ihaNojAeBoDCrcswCgYIKoZIzj0EAwIwDDEKMAgGA1UEAwwBeDAgFw0yNjEyMTYxMDIxNDRaGA8yMTI2MTEyMjEwMjE0NFowDDEKMAgGA1UEAwwBeDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABKHuUav1TJqPXT6G9YB8QXzixEjqdOc2HqAPy99BkLHMsg102ndTx7AaPVxdjEJ0vAad31UdJoV2sVmF2krJgdajUzBRMB0GA1UdDgQWBBR0zbrAnApNys8+uIBqmUi+TUbdxTAfBgNVHSMEGDAWgBR0zbrAnApNys8+uIBqmUi+TUbdxTAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gAMEUCICOQqMozGgcV6jDyM7UFhYiNwg1/CRnvkZe6ujG9QLB6AiEAzkTK791uDljdy6uXVeEI1DcUzDMJ8WrbrdlZ5TbfvPI=";

    private final List<String> events = new ArrayList<>();
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());
    /**
     * handleUrl appends webViewContext only when it gets the very Context of the test WebView, so
     * the navigation test also proves which context the client forwards.
     */
    private final m11 listener = new m11() {
        @Override public void onPageFinished() { events.add("finished"); }
        @Override public void onError(int errorCode) { events.add("error " + errorCode); }
        @Override public void handleUrl(Context context, String url) {
            events.add("url " + url + (context == webView.getContext() ? " webViewContext" : ""));
        }
    };
    private final YandexWebViewClient client = new YandexWebViewClient(listener);

    @Test
    public void navigationIsHandedToListener() {
        // True means the WebView doesn't load the URL itself, and the listener receives it
        // instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, URL));
        assertEquals(List.of("url " + URL + " webViewContext"), events);
    }

    @Test
    public void pageFinishedReachesListener() {
        client.onPageFinished(webView, URL);
        assertEquals(List.of("finished"), events);
    }

    @Test
    public void bothErrorFormsReachListener() {
        // The legacy four-argument form and the WebResourceError form must each give one onError
        // call with the raw code, in call order.
        client.onReceivedError(webView, -2, "host lookup", URL);
        client.onReceivedError(webView, request(), new WebResourceError() {
            @Override public int getErrorCode() { return -6; }
            @Override public CharSequence getDescription() { return "connect"; }
        });
        assertEquals(List.of("error -2", "error -6"), events);
    }

    @Test
    public void sslErrorProceedsOnlyForUntrustedErrorOnPlatformTrustedCertificate() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        // The first issuer that the default trust manager accepts is trusted by the platform on
        // its own, so checkServerTrusted passes with it as a one-element chain.
        X509Certificate trusted = ((X509TrustManager) factory.getTrustManagers()[0]).getAcceptedIssuers()[0];
        X509Certificate untrusted = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(UNTRUSTED)));

        assertEquals("proceed", sslError(SslError.SSL_UNTRUSTED, trusted));
        assertEquals(List.of(), events);
        assertEquals("cancel", sslError(SslError.SSL_UNTRUSTED, untrusted));
        // SSL_EXPIRED is cancelled even with a trusted certificate, because only SSL_UNTRUSTED
        // errors are ever checked against the trust store.
        assertEquals("cancel", sslError(SslError.SSL_EXPIRED, trusted));
        // Each cancellation adds one onError with -11. The proceed added none.
        assertEquals(List.of("error -11", "error -11"), events);
    }

    @Test
    public void hooksSeeRequestsAndInterceptionResultReachesWebView() {
        WebResourceResponse response = new WebResourceResponse("text/html", "UTF-8", null);
        // Overrides only the URL form, so the request form must take the URL from request() and
        // pass this response through unchanged.
        YandexWebViewClient intercepting = new YandexWebViewClient(listener) {
            @Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return url.equals(URL) ? response : null;
            }
        };
        assertSame(response, intercepting.shouldInterceptRequest(webView, request()));
        client.onPageStarted(webView, URL, null);
        client.onLoadResource(webView, URL + ".js");
        // onPageStarted must be the first call that logs under BrandSafetyUtils.
        assertTrue(ShadowLog.getLogsForTag("BrandSafetyUtils").get(0).msg.contains(URL));
        // Index 1, because the intercept call above logs the response hook first. Reordering these
        // calls would shift it.
        assertTrue(ShadowLog.getLogsForTag("CreativeInfoManager").get(1).msg.contains(URL + ".js"));
        // Even with null detail the client must return true, telling the WebView that the renderer
        // loss was handled.
        assertTrue(client.onRenderProcessGone(webView, null));
    }

    private String sslError(int primaryError, X509Certificate certificate) {
        // A one-element array lets the anonymous handler record its outcome. "none" remains if the
        // client calls neither proceed nor cancel.
        String[] outcome = {"none"};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { outcome[0] = "proceed"; }
            @Override public void cancel() { outcome[0] = "cancel"; }
        };
        client.onReceivedSslError(webView, handler, new SslError(primaryError, certificate, URL));
        return outcome[0];
    }

    private static WebResourceRequest request() {
        // Every proxy method returns the same Uri, so only getUrl gives a usable answer. A call
        // with any other return type would fail with ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(URL));
    }
}
