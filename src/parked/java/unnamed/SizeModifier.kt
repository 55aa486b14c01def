/*
 * A modifier element that carries min and max width and height, and whether incoming limits are
 * enforced. createNode builds a SizeNode from these values and updateNode copies them onto an
 * existing one, so both paths give a node the same state. Equality compares each dimension through
 * Dimensions.areEqual and the flag, so two elements with the same values count as equal.
 */
package unnamed

internal class SizeModifier(
    val minWidth: Float,
    val minHeight: Float,
    val maxWidth: Float,
    val maxHeight: Float,
    val enforceIncoming: Boolean,
    inspectorInfo: DebugInspector.Info
) : BaseAdapterState() {

    /**
     * Any bound left out defaults to NaN, and enforceIncoming is always true.
     */
    constructor(
        minWidth: Float = Float.NaN,
        minHeight: Float = Float.NaN,
        maxWidth: Float = Float.NaN,
        maxHeight: Float = Float.NaN,
        inspectorInfo: DebugInspector.Info
    ) : this(minWidth, minHeight, maxWidth, maxHeight, true, inspectorInfo)

    override fun createNode(): Modifier2.StateHolder = SizeNode().also { element ->
        element.minWidth = minWidth
        element.minHeight = minHeight
        element.maxWidth = maxWidth
        element.maxHeight = maxHeight
        element.enforceIncoming = enforceIncoming
    }

    /**
     * The node must be a SizeNode; any other type fails the cast.
     */
    override fun updateNode(node: Modifier2.StateHolder) {
        (node as SizeNode).let { element ->
            element.minWidth = minWidth
            element.minHeight = minHeight
            element.maxWidth = maxWidth
            element.maxHeight = maxHeight
            element.enforceIncoming = enforceIncoming
        }
    }

    /**
     * Mixes the five fields in declaration order with the factor 31, following the same fields
     * that equals compares.
     */
    override fun hashCode(): Int {
        var result: Int = minWidth.hashCode()
        result = 31 * result + minHeight.hashCode()
        result = 31 * result + maxWidth.hashCode()
        result = 31 * result + maxHeight.hashCode()
        result = 31 * result + enforceIncoming.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SizeModifier) {
            return Dimensions.areEqual(minWidth, other.minWidth) && Dimensions.areEqual(minHeight, other.minHeight) && Dimensions.areEqual(maxWidth, other.maxWidth) && Dimensions.areEqual(maxHeight, other.maxHeight) && enforceIncoming == other.enforceIncoming
        }
        return false
    }
}
