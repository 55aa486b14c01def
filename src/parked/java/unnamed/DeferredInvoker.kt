/*
 * Runs one of two fixed computations on three untyped arguments, casting them to the types the
 * chosen kind expects. Kind 0 loads a property value through the resolver's value loader. Any
 * other kind cleans the peer certificate chain for the server host.
 */
package unnamed

import java.security.cert.Certificate

/** Deferred computation whose body is selected by [kind]. */
class DeferredInvoker(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Mismatched argument types throw ClassCastException; a missing container or
                // cleaner throws NullPointerException.
                val resolver = first as MemberResolver
                val container = resolver.findContainer(resolver.context.containingDeclaration)!!
                val valueLoader = resolver.context.components.valueLoader
                val returnType = (third as PropertyNode).returnType
                valueLoader.loadValue(container, second as ValueProto, returnType) as LoadedValue
            }
            else -> {
                val cleaner = (first as PinningPolicy).chainCleaner!!
                val certificates: List<Certificate> = (second as HandshakeInfo).peerCertificates()
                cleaner.clean((third as ServerAddress).url.host, certificates)
            }
        }
    }
}
