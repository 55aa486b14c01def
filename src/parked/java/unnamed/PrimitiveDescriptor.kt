/*
 * Describes a serial primitive, such as a leaf value with a name and a kind, that has no child
 * elements, annotations, nullability or inline flag. Identity comes from its serial name and kind
 * alone.
 */
package unnamed

class PrimitiveDescriptor(override val serialName: String, override val kind: PrimitiveKind) : SerialDescriptor {

    override val elementsCount: Int get() = 0

    /**
     * With zero elements, every element accessor throws IllegalStateException for any index or
     * name.
     */
    override fun getElementName(index: Int): String =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun getElementIndex(name: String): Int =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun getElementAnnotations(index: Int): List<Annotation> =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override fun isElementOptional(index: Int): Boolean =
        throw IllegalStateException("Primitive descriptor does not have elements")

    override val annotations: List<Annotation> get() = emptyList()
    override val isNullable: Boolean get() = false
    override val isInline: Boolean get() = false

    /**
     * Equality and the hash use only serialName and kind, so separate instances with the same pair
     * act as one map key.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is PrimitiveDescriptor && serialName == other.serialName && kind == other.kind

    override fun hashCode(): Int = serialName.hashCode() + 31 * kind.hashCode()

    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
