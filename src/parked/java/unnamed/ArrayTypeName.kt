package unnamed

/**
 * Descriptor named after its [primitive] element type with an "Array" suffix.
 */
class ArrayTypeName(primitive: AD2) : ElementListDescriptor(primitive) {

    /**
     * Built once at construction, so jvmName always returns this same string.
     */
    val arrayName = primitive.i() + "Array"

    override fun jvmName() = arrayName
}
