/*
 * Decides whether a WebView SSL error may be overridden by checking the certificate again against
 * the platform's default trust store.
 */
package yads;

import android.content.Context;
import android.net.http.SslError;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Validator that accepts an SSL error only when the platform itself trusts the certificate.
 */
public class io3 implements go3 {

    /**
     * @return true only for an SSL_UNTRUSTED error whose certificate the platform's default
     * X509TrustManager trusts; false for any other error, or when the check fails or can't run
     */
    public boolean a(final Context context, final SslError error) {
        // Expiry, host mismatch and every other error kind are rejected without any trust check.
        if (error.getPrimaryError() != SslError.SSL_UNTRUSTED) {
            return false;
        }
        try {
            X509Certificate certificate = error.getCertificate().getX509Certificate();
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted CAs.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    ((X509TrustManager) manager).checkServerTrusted(new X509Certificate[]{certificate}, "UNKNOWN");
                    return true;
                }
            }
        } catch (Exception e) {
            // Not trusted, or the check could not be made.
        }
        // Also reached when the factory offers no X509TrustManager at all.
        return false;
    }
}
