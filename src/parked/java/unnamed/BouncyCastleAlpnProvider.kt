/*
 * Reads and sets ALPN protocol names on Bouncy Castle JSSE sockets. Availability depends on a
 * shared flag. Configuration touches the socket only when isSupported reports true for it, and the
 * factory checks support before it creates adapters.
 */
package unnamed

import javax.net.ssl.SSLSocket

import org.bouncycastle.jsse.BCSSLParameters
import org.bouncycastle.jsse.BCSSLSocket

internal class BouncyCastleAlpnProvider : AlpnSocketAdapter {
    override fun isSupported(sslSocket: SSLSocket): Boolean {
        return false
    }

    override fun isAvailable(): Boolean {
        return AlpnFlags.enabled
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The cast throws ClassCastException for any socket that is not a Bouncy Castle socket.
        val applicationProtocol = (sslSocket as BCSSLSocket).applicationProtocol

        // A null protocol and an empty protocol both come back as null, so callers only need to
        // check for null.
        return if (applicationProtocol.isNullOrEmpty()) null else applicationProtocol
    }

    override fun configureProtocols(sslSocket: SSLSocket, s: String?, protocols: List<Protocol>) {
        if (isSupported(sslSocket)) {
            val sslSocket = sslSocket as BCSSLSocket
            val sslParameters: BCSSLParameters = sslSocket.parameters
            // The protocol list is turned into name strings. Reassigning the parameters on the
            // next line is what applies them to the socket.
            sslParameters.applicationProtocols = TlsPlatform.alpnProtocolNames(protocols).toTypedArray()
            sslSocket.parameters = sslParameters
        }
    }

    companion object {
        @JvmField
        val FACTORY: AdapterFactory = object : AdapterFactory {
            override fun isSupported(sslSocket: SSLSocket): Boolean {
                return AlpnFlags.enabled && false
            }

            override fun create(sslSocket: SSLSocket): AlpnSocketAdapter {
                return BouncyCastleAlpnProvider()
            }
        }
    }
}
