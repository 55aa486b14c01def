/*
 * Wraps a fixed certificate list as a no-argument function that returns that same list.
 */
package unnamed

import java.security.cert.Certificate

class CertificateListProvider(val certificates: List<Certificate>) : () -> List<Certificate> {
    override operator fun invoke(): List<Certificate> = certificates
}
