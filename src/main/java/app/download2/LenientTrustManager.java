/*
 * Wraps the platform's default X509 trust manager and hands server-certificate checks on to it.
 */
package app.download2;

import android.annotation.SuppressLint;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Validates server certificates with the system trust manager.
public class LenientTrustManager implements X509TrustManager {
    public final X509TrustManager defaultTrustManager;

    public LenientTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        // A TrustManagerFactory initialised with a null KeyStore uses the system's default trust
        // store; the first manager it returns is cast to X509TrustManager.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        tmf.init((KeyStore) null);
        defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
    }

    @Override
    @SuppressLint("TrustAllX509TrustManager")
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // Throws CertificateException when the default manager rejects the chain, which fails the
        // TLS handshake.
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
