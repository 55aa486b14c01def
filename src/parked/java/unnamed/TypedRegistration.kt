/*
 * Pairs a typed registry with its owner and adds no behaviour of its own.
 */
package unnamed

class TypedRegistration<T>(
    val registry: MutableNodeVector<T>,
    val owner: NodeOwner
)
