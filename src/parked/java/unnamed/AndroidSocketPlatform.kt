/*
 * Configures ALPN on TLS sockets, reads back the negotiated protocol, and holds a static check for
 * whether the runtime offers ALPN at all.
 */
package unnamed

import javax.net.ssl.SSLSocket

class AndroidSocketPlatform : Platform4() {

    override fun configureTlsSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<HttpProtocol>) {
        // The getter returns a copy, so the edited parameters only take effect once assigned back
        // below.
        val sslParameters = sslSocket.sslParameters
        val protocolNames = protocols
            .filter { it != HttpProtocol.HTTP_1_0 }
            .map { it.toString() }
            .toTypedArray()

        SslParametersHelper.setApplicationProtocols(sslParameters, protocolNames)
        sslSocket.sslParameters = sslParameters
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return try {
            val protocol = SslSocketHelper.getApplicationProtocol(sslSocket)
            // An empty result maps to null, the same as a runtime that does not support the call.
            if (protocol.isNullOrEmpty()) null else protocol
        } catch (e: UnsupportedOperationException) {
            null
        }
    }

    companion object {
        // ALPN is available from Java 9 on, or where SSLSocket offers getApplicationProtocol.
        @JvmField
        val alpnSupported = run {
            val version = System.getProperty("java.specification.version")
            // Java 8 reports "1.8", which toIntOrNull rejects, so it falls through to the
            // reflective lookup; "11" gives 11 >= 9 and true without reflection.
            version?.toIntOrNull()?.let { it >= 9 } ?: try {
                SSLSocket::class.java.getMethod("getApplicationProtocol")
                true
            } catch (e: NoSuchMethodException) {
                false
            }
        }
    }
}
