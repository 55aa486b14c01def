package unnamed

/**
 * Specifies required field that represents the name of the subclass to properly serialize / deserialize it's superclass.
 * The name of annotated property is specified by [discriminator]
 */
@Target(AnnotationTarget.CLASS)
annotation class SerialDiscriminator(val discriminator: String)
