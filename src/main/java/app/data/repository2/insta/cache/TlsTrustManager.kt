/*
 * Trust manager that forwards server checks and accepted issuers to the platform default X509
 * trust manager, which it creates during construction.
 */
package app.data.repository2.insta.cache

import android.annotation.SuppressLint
import app.domain.api.CookieHolder
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import javax.inject.Inject

class TlsTrustManager @Inject constructor(private val preferencesApi: CookieHolder) : X509TrustManager {

    private var delegate: X509TrustManager?

    init {
        val trustManagerFactory = TrustManagerFactory.getInstance("X509")
        // A null KeyStore makes the factory use the system default trust anchors.
        trustManagerFactory.init(null as KeyStore?)
        // The factory's first manager becomes the delegate. It is set before any method can run,
        // so the !! calls below do not throw.
        delegate = trustManagerFactory.trustManagers[0] as X509TrustManager
    }

    // Server certificates are validated by the platform's default trust manager
    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        delegate!!.checkServerTrusted(chain, authType)
    }

    @SuppressLint("TrustAllX509TrustManager")
    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return delegate!!.acceptedIssuers
    }
}
