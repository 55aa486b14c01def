/*
 * A collection descriptor over the element descriptor, named kotlin.Array.
 */
package unnamed

class ArrayTypeDescriptor(elementDescriptor: SerialDescriptor) : CollectionTypeDescriptor(elementDescriptor) {
    override fun typeName() = "kotlin.Array"
}
