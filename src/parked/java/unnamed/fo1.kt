package unnamed

/**
 * Measure scope that delegates density conversions to [delegate] and reports the given
 * [layoutDirection].
 */
class fo1(
    delegate: Tn1,
    override val layoutDirection: ND1,
) : nZ1, Tn1 by delegate {

    // Negative sizes are clamped to zero; each dimension has to fit into 24 bits.
    override fun C(
        width: Int,
        height: Int,
        alignmentLines: Map<Any?, Int>,
        rulers: `_b$c`?,
        placementBlock: Function1<Any?, Unit>,
    ): lZ1 {
        val w = width.coerceAtLeast(0)
        val h = height.coerceAtLeast(0)
        // Bits above the low 24 are set only past 16777215. For example, 16777216 fails, while -5
        // became 0 and passes.
        if ((w and 0xFFFFFF.inv()) != 0 || (h and 0xFFFFFF.inv()) != 0) {
            Fk1.b("Size($w x $h) is out of range. Each dimension must be between 0 and 16777215.")
        }
        return eo1(w, h, alignmentLines, rulers)
    }
}
