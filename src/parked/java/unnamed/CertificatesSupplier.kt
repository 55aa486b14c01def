/*
 * A zero-argument function that returns the certificate list passed to its constructor.
 */
package unnamed

import java.security.cert.Certificate

class CertificatesSupplier(@JvmField val certificates: List<Certificate>) : ArityLambda(0), () -> List<Certificate> {

    override fun invoke(): List<Certificate> = certificates

}
