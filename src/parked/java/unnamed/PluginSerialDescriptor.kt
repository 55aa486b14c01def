/*
 * Describes a serializable type whose descriptor always reports nullable, with equality that needs
 * matching names, type parameters and element kinds.
 */
package unnamed

public class PluginSerialDescriptor(name : String, generator : GeneratedSerializer<*>) : SerialDescriptorBase(name, generator, 1) {
    public override val isNullable : Boolean = true

    /**
     * The other side must also be a PluginSerialDescriptor reporting isNullable, and elements are
     * compared pairwise by index up to elementsCount.
     */
    public override fun equals(other : Any?) : Boolean =
        this === other ||
        other is SerialDescriptor &&
        serialName == other.serialName &&
        other is PluginSerialDescriptor &&
        other.isNullable &&
        // Type parameters are important
        typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) &&
        elementsCount == other.elementsCount &&
        (0 until elementsCount).all {
            getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName &&
            getElementDescriptor(it).kind == other.getElementDescriptor(it).kind /* serialName is not enough, include descriptor kinds */
        }

    public override fun hashCode() : Int = super.hashCode() * 31
}
