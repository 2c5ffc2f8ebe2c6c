/*
 * Passes every socket creation to the factory of a TLS SSLContext, then limits each SSL socket's
 * enabled protocols to TLSv1.1 and TLSv1.2. Cipher suite queries pass straight through, so only
 * protocol choice differs from the delegate. SslContextHolder supplies the trust managers.
 */
package app.download2

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

class TlsSocketFactory @Throws(KeyManagementException::class, NoSuchAlgorithmException::class) constructor(
        trustManagers: Array<TrustManager>?
) : SSLSocketFactory() {

    private val internalFactory: SSLSocketFactory

    init {

        val sc = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate; null trust managers fall back to the
        // defaults.
        sc.init(null, trustManagers, SecureRandom())
        internalFactory = sc.socketFactory
    }

    /**
     * Null or non-SSL sockets come back unchanged; the assignment replaces the enabled list, so
     * other protocols are switched off, and names the provider lacks raise
     * IllegalArgumentException.
     */
    fun enableTls(socket: Socket?): Socket? {
        if (socket != null && socket is SSLSocket) {

            socket.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        }
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket? {
        // The unconnected socket is set up before connecting, so its handshake already uses the
        // restricted protocols.
        return enableTls(internalFactory.createSocket())
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return internalFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return internalFactory.supportedCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(socket: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        // Layers TLS over an existing connected socket; autoClose closes that socket along with
        // the layered one.
        return enableTls(internalFactory.createSocket(socket, host, port, autoClose))
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket? {
        return enableTls(internalFactory.createSocket(host, port))
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? {
        return enableTls(internalFactory.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return enableTls(internalFactory.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? {
        return enableTls(internalFactory.createSocket(address, port, localAddress, localPort))
    }

}
