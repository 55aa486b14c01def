package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Descriptor for arrays that have a primitive element.
 */
class PrimitiveArrayDescriptor(primitive: SerialDescriptor) : ListLikeDescriptor(primitive) {
    /**
     * An element named "kotlin.Int" gives the name "kotlin.IntArray".
     */
    override val serialName: String = primitive.serialName + "Array"
}
