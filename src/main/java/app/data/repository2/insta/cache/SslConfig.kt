/*
 * Wraps the injected TlsTrustManager in a one-element array and builds a TlsSocketFactory from it,
 * exposing both for client setup.
 */
package app.data.repository2.insta.cache

import app.download2.TlsSocketFactory
import javax.net.ssl.TrustManager
import javax.inject.Inject

class SslConfig @Inject constructor(
    trustManager: TlsTrustManager,
) {

    var trustManagers: Array<TrustManager>
    var sslSocketFactory: TlsSocketFactory

    init {
        trustManagers = arrayOf(trustManager)
        sslSocketFactory = TlsSocketFactory(trustManagers)
    }
}
