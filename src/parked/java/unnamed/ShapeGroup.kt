/*
 * Node for a named group with bounding edges, a pivot, a rotation, its own shapes and child nodes.
 * Iterating a group walks its children in list order through a wrapper iterator. equals and
 * hashCode both use all ten constructor values, so groups built from equal data match as map or
 * set keys.
 */
package unnamed

class ShapeGroup constructor(
    val name: String,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val pivotX: Float,
    val pivotY: Float,
    val rotation: Float,
    val shapes: List<ShapeItem>,
    val children: List<NodeItem>
) : NodeItem(), Iterable<NodeItem> {
    /**
     * Defaults: empty name; left, top and right 0; bottom 1; pivotX 1; pivotY 0; rotation 0;
     * DefaultShapeList shapes; no children.
     */
    constructor() : this("", 0f, 0f, 0f, 1f, 1f, 0f, 0f, DefaultShapeList, emptyList())

    // Read-only view over the children.
    override operator fun iterator(): Iterator<NodeItem> = object : Iterator<NodeItem> {
        // Each iterator() call starts a new pass over children from the first element.
        val childIterator = children.iterator()

        override fun hasNext(): Boolean = childIterator.hasNext()

        override fun next(): NodeItem = childIterator.next()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapeGroup) return false

        if (name != other.name) return false
        // The seven Float fields are compared in one step; any differing edge, pivot or rotation
        // makes the groups unequal.
        if (left != other.left || top != other.top || right != other.right || bottom != other.bottom ||
            pivotX != other.pivotX || pivotY != other.pivotY || rotation != other.rotation
        ) return false
        if (shapes != other.shapes) return false
        if (children != other.children) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds with the name hash and folds each later field with the 31 multiplier in
        // declaration order, so after two steps the result is 31 * name.hashCode() +
        // left.hashCode().
        var result = name.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + pivotX.hashCode()
        result = 31 * result + pivotY.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + shapes.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }
}
