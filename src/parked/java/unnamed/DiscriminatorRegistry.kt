/*
 * Holds only the discriminator string passed at construction; registerProvider keeps neither of
 * its arguments.
 */
package unnamed

class DiscriminatorRegistry(val discriminator: String) {
    fun <Base : Any> registerProvider(
        kClass: ItemRecord<out Base>,
        provider: ZeroProvider<out Base>
    ) {
        // Registrations are ignored.
    }
}
