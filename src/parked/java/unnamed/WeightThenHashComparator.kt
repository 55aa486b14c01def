package unnamed

/**
 * Orders nodes by weight (descending), then by hashCode (ascending) as a deterministic tie-break.
 */
object WeightThenHashComparator : Comparator<LayoutNode> {
    override fun compare(o1: LayoutNode, o2: LayoutNode): Int {
        // Swapped operands sort heavier nodes first.
        var c = o2.weight.compareTo(o1.weight)
        if (c != 0) return c
        // Equal hash codes still return 0.
        c = o1.hashCode().compareTo(o2.hashCode())
        return c
    }
}
