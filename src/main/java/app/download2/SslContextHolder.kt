/*
 * Builds a TlsSocketFactory from the platform's default X509 trust manager, found once through a
 * lazily created TrustManagerFactory.
 */
package app.download2

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SslContextHolder {

    var trustManagers: Array<TrustManager>?
    val socketFactory: TlsSocketFactory
    private val trustManagerLazy = lazy {

        try {

            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    .apply { init(null as KeyStore?) }
                    .trustManagers
                    .firstOrNull { it is X509TrustManager }
        } catch (e: NoSuchAlgorithmException) {

            e.printStackTrace()
            null
        } catch (e: KeyStoreException) {

            e.printStackTrace()
            null
        }
    }

    init {

        try {

            // A failed lookup or no X509 manager leaves trustManagers null, which SSLContext.init
            // treats as use the defaults.
            trustManagers = null
            trustManagerLazy.value
                    ?.let {

                        arrayOf<TrustManager>(it)
                    }
                    .also { trustManagers = it }
            socketFactory = TlsSocketFactory(trustManagers)
        } catch (e: Exception) {

            // Any failure, including from the factory constructor, surfaces as an unchecked
            // RuntimeException.
            throw RuntimeException(e)
        }

    }
}
