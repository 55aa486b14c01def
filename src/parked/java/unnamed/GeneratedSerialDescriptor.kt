/*
 * Describes a serializable structure by its serial name and a fixed count of named elements, each
 * with an optional flag. Callers fill the elements in order through addElement, count times in
 * all. Only the last of those calls builds the name-to-index map, so name lookups made earlier
 * find nothing. Child descriptors, type-parameter descriptors and the hash code are computed
 * lazily on first use. Equality compares the serial name, the type parameters and each element's
 * serial name and kind.
 */
package unnamed

open class GeneratedSerialDescriptor(
    private val serialName: String,
    private val generatedSerializer: GeneratedSerializer<*>?,
    count: Int
) : SerialDescriptor, StringSetProvider {
    /**
     * Index of the last element added; it starts at -1 so that the first addElement writes slot 0.
     */
    private var elementIndex = -1
    /**
     * Each slot holds a placeholder name until addElement fills it.
     */
    private val elementNames = Array(count) { "[UNINITIALIZED]" }
    private val elementAnnotations = arrayOfNulls<List<Annotation>>(size = count)
    private val elementOptional = BooleanArray(size = count)
    /**
     * Stays empty until the final addElement, so names and getElementIndex give nothing before
     * then.
     */
    private var indices = emptyMap<String, Int>()
    private val elementCount = count
    /**
     * PUBLICATION mode lets several threads compute at once and keeps the first stored result.
     */
    private val childSerializers = lazy(
        mode = LazyThreadSafetyMode.PUBLICATION,
        initializer = DefaultValueSupplier(this)
    )
    private val typeParameterDescriptors = lazy(
        mode = LazyThreadSafetyMode.PUBLICATION,
        initializer = SwitchFunction0(receiver = this, argCount = 2)
    )
    private val hashCodeValue = lazy(
        mode = LazyThreadSafetyMode.PUBLICATION,
        initializer = HashCodeSupplier(this, 1)
    )

    override val names: Set<String> get() = indices.keys
    override val isNullable: Boolean = false
    /**
     * Gives -3 for any name not in the map, which includes every name before the last element is
     * added.
     */
    override fun getElementIndex(name: String) = indices[name] ?: -3
    override fun elementsCount() = elementCount
    override fun getElementName(index: Int) = elementNames[index]
    override fun getElementAnnotations(index: Int) = elementAnnotations[index] ?: emptyList<Annotation>()
    /**
     * Forces childSerializers on its first call; the index must lie inside that list.
     */
    override fun getElementDescriptor(index: Int) = childSerializers.value[index].descriptor
    override fun kind() = DescriptorKind.BaseState
    override fun hashCode(): Int = hashCodeValue.value
    override fun serialName() = serialName
    override fun annotations() = emptyList<Annotation>()
    override fun isElementOptional(index: Int) = elementOptional[index]
    override fun isInline() = false
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is GeneratedSerialDescriptor) {
            val otherDescriptor = other as SerialDescriptor
            // The type-parameter descriptors are compared element by element with contentEquals.
            if (serialName == otherDescriptor.serialName() && typeParameterDescriptors.value.contentEquals(other.typeParameterDescriptors.value))
                if (elementCount == otherDescriptor.elementsCount()) {
                    // Element names are not compared here, only each element descriptor's serial
                    // name and kind, in order.
                    for (i in 0..<elementCount)
                        if (getElementDescriptor(i).serialName() != otherDescriptor.getElementDescriptor(i).serialName() ||
                            getElementDescriptor(i).kind() != otherDescriptor.getElementDescriptor(i).kind()
                        ) {
                            return false
                        }
                    return true
                }
        }
        return false

    }

    /**
     * With a count of 0 the result is the serial name followed by empty parentheses.
     */
    override fun toString(): String = (0..<elementCount).joinToString(
        separator = ", ",
        prefix = "$serialName(",
        postfix = ")",
        transform = ElementToString(
            serialDescriptor = this,
            index = 0
        )
    )

    fun addElement(name: String, isOptional: Boolean) {
        // The pre-increment moves to the next slot, so a call beyond count throws
        // ArrayIndexOutOfBoundsException.
        val indexOfName = ++this.elementIndex
        elementNames[indexOfName] = name
        elementOptional[elementIndex] = isOptional
        elementAnnotations[elementIndex] = null
        // The map is built once, when slot count - 1 is filled; for a count of 3 that is the third
        // call. With duplicate names, the later index wins.
        if (elementIndex == elementCount - 1) {
            val indexMap = HashMap<String, Int>()
            for (i in elementNames.indices) {
                indexMap[elementNames[i]] = i
            }

            this.indices = indexMap
        }
    }
}
