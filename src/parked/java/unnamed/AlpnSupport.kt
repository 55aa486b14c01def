/*
 * Sets and reads the ALPN list of an SSLSocket through SSLParameters.applicationProtocols and
 * SSLSocket.applicationProtocol.
 */
package unnamed

import javax.net.ssl.SSLSocket

/** Configures ALPN through the platform SSL socket API. */
class AlpnSupport : TlsPlatform() {

    override fun configureAlpnProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<HttpProtocol>
    ) {
        val sslParameters = sslSocket.sslParameters
        // HTTP_1_0 is dropped from the offered list; e.g. [HTTP_1_0, HTTP_2] is sent as only
        // HTTP_2's string.
        val list = protocols.filter { it != HttpProtocol.HTTP_1_0 }
        sslParameters.applicationProtocols = list.map { it.toString() }.toTypedArray()

        sslSocket.sslParameters = sslParameters
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        try {
            val applicationProtocol = sslSocket.applicationProtocol
            // Null and empty both mean no protocol was negotiated; sockets that throw
            // UnsupportedOperationException also yield null.
            if (applicationProtocol.isNullOrEmpty()) {
                return null
            }
            return applicationProtocol
        } catch (exc: UnsupportedOperationException) {
            return null
        }
    }

    companion object {
        /**
         * On Java 8 the property is "1.8", which does not parse as an integer, so the reflection
         * probe decides: 9 if getApplicationProtocol exists, else 0.
         */
        val supportsAlpn: Boolean =
            (System.getProperty("java.specification.version")?.toIntOrNull()
                ?: (try {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    9
                } catch (nsme: NoSuchMethodException) {
                    0
                })) >= 9
    }
}
