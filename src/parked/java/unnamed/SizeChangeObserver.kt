package unnamed

class SizeChangeObserver(
    var onSizeChanged: (IntSizeEquality) -> Unit
) : Node(), RemeasureAwareNode {
    override val shouldAutoInvalidate: Boolean
        get() = true

    // Both packed halves start at Int.MIN_VALUE, so the first remeasure is always reported.
    var size: Long = Int.MIN_VALUE.toLong().let { (it and 0xffffffffL) or (it shl 32) }

    override fun onRemeasured(newSize: Long) {
        // The callback runs before size is updated, so it fires only on real changes.
        if (size != newSize) {
            onSizeChanged(IntSizeEquality(newSize))
            size = newSize
        }
    }
}
