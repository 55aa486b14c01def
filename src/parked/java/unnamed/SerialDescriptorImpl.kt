/*
 * Describes a serializable class from a ClassSerialDescriptorBuilder, copying each element's name,
 * descriptor, annotations and optional flag into arrays indexed by element position. A
 * name-to-index map backs reverse lookup. Equality compares the serial name, the type parameters
 * and each element's descriptor name and kind, and the hash comes lazily from the type parameters.
 */
package unnamed

class SerialDescriptorImpl(
        override val serialName: String,
        override val kind: SerialKind,
        override val elementsCount: Int,
        typeParameters: List<SerialDescriptor>,
        builder: ClassSerialDescriptorBuilder
) : SerialDescriptor, StringSetProvider {
    override val names: Set<String> = builder.elementNames.toHashSet()
    override val annotations: List<Annotation> = builder.annotations

    /**
     * The index isn't checked against elementsCount; an out-of-range index throws from the array.
     */
    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    override fun getElementName(index: Int): String = elementNames[index]

    // -3 marks a name that is not an element of this descriptor
    override fun getElementIndex(name: String): Int = indices[name] ?: -3

    override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]
    /**
     * These are initialized after the overrides above, in declaration order; nothing reads them
     * during construction.
     */
    private val elementNames: Array<String> = builder.elementNames.toTypedArray()
    private val elementDescriptors: Array<SerialDescriptor> = compactArray(builder.elementDescriptors)
    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    private val elementOptional: BooleanArray = builder.elementOptional.toBooleanArray()
    /**
     * With duplicate element names, the last index wins.
     */
    private val indices: Map<String, Int> = elementNames.withIndex().associate { it.value to it.index }
    private val typeParameterDescriptors: Array<SerialDescriptor> = compactArray(typeParameters)
    /**
     * Built only from the type parameters, so descriptors that are equal under equals share it.
     */
    private val hashCode: Int by lazy {
        defaultSerialDescriptorHashCode(typeParameterDescriptors)
    }

    override val isNullable: Boolean get() = false

    override val isInline: Boolean get() = false

    /**
     * For serialName Point with elements x and y whose descriptors are named Double, gives
     * Point(x: Double, y: Double).
     */
    override fun toString(): String {
        return (0 until elementsCount).joinToString(
                separator = ", ",
                prefix = "$serialName(",
                postfix = ")"
        ) { i -> "${getElementName(i)}: ${getElementDescriptor(i).serialName}" }
    }

    override fun hashCode(): Int = hashCode

    /**
     * Element names, annotations and optional flags aren't compared.
     */
    override fun equals(other: Any?): Boolean {
        return other === this || other is SerialDescriptorImpl &&
                serialName == other.serialName &&
                other.typeParameterDescriptors.contentEquals(typeParameterDescriptors) &&
                elementsCount == other.elementsCount &&
                (0 until elementsCount).all {
                    this.getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName &&
                            this.getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
                }
    }
}
