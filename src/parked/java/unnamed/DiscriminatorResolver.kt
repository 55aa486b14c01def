/*
 * Returns the discriminator from a descriptor's ClassDiscriminator annotation, or the Json
 * configuration's default when no such annotation exists.
 */
package unnamed

object DiscriminatorResolver {

    fun discriminatorFor(json: Json, descriptor: SerialDescriptor): String {
        return descriptor.annotations().filterIsInstance<ClassDiscriminator>()
            .firstOrNull()?.discriminator ?: json.configuration.classDiscriminator
    }
}
