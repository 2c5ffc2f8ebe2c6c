package app.data.repository2.insta.cache

import javax.net.ssl.TrustManager

class SslConfig(
    trustManager: TlsTrustManager,
) {

    var trustManagers: Array<TrustManager>
    var sslSocketFactory: TlsSocketFactory

    init {
        // This single-element array backs both the socket factory and the trust manager OkHttp
        // receives.
        trustManagers = arrayOf(trustManager)
        sslSocketFactory = TlsSocketFactory(trustManagers)
    }
}
