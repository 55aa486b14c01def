/*
 * Declares a readiness check and a factory for a request builder.
 */
package unnamed

interface StatusSource {
    fun isReady(): Boolean
    fun createRequest(context: AbstractKotlinType): ChainableBuilder
}
