/*
 * Keeps a discriminator string; register accepts a class and a provider but stores nothing.
 */
package unnamed

class PolymorphicRegistrar(
    @JvmField val discriminator: String
) {

    fun register(
        kClass: ClassReference,
        provider: ConstantResultFunction
    ) {
        // Registration is a no-op.
    }
}
