/*
 * Exposes a box's layout size constraints to its content, converting bounded maximum width and
 * height to dp through the density object and reporting unbounded ones as positive infinity. The
 * alignment modifiers append a child-alignment element, and matchParentSize uses the default
 * alignment with the match flag set. Equality and hashing cover both constructor values, so scopes
 * built from equal density and constraints compare equal.
 */
package unnamed

class BoxConstraintsScope(
    val density: ComposableListBuilder,
    override val constraints: SizeConstraints,
) : BoxWithConstraintsScope, ResponsiveScope {
    override fun Modifier2.matchParentSize(): Modifier2 =
        then(ChildAlignmentElement(AlignmentDefaults.defaultAlignment, true, InspectorDefaults.NONE))

    override fun Modifier2.align(alignment: Alignment): Modifier2 =
        then(ChildAlignmentElement(alignment, false, InspectorDefaults.NONE))

    /**
     * For example, an unbounded width gives infinity without calling toDp.
     */
    override val maxWidth: Float get() = if (constraints.hasBoundedWidth) with(density) { constraints.maxWidth.toDp() } else Float.POSITIVE_INFINITY
    
    override val maxHeight: Float get() = if (constraints.hasBoundedHeight) with(density) { constraints.maxHeight.toDp() } else Float.POSITIVE_INFINITY
    
    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + constraints.hashCode()
        return result
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxConstraintsScope) return false
    
        if (density != other.density) return false
        if (constraints != other.constraints) return false
    
        return true
    }
    
    override fun toString(): String =
        "BoxWithConstraintsScopeImpl(density=$density," +
            " constraints=$constraints)"
}
