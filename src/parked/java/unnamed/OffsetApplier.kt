/*
 * depth counts down calls not yet matched by up; only index operations at depth 0 get the offset.
 * The apply, clear and current members pass straight through. For example, with offset 3,
 * remove(2, 1) at depth 0 becomes remove(5, 1), but after one down it stays remove(2, 1).
 */
package unnamed

/**
 * [NodeApplier] wrapper that adds [offset] to the indices of operations made outside of any
 * [down]/[up] pair before passing them to [delegate].
 */
class OffsetApplier<N>(
    val delegate: NodeApplier<N>,
    val offset: Int
) : NodeApplier<N> {
    var depth = 0

    override fun apply(value: Any?, function: Function2<*, *, *>) {
        delegate.apply(value, function)
    }

    override fun remove(index: Int, count: Int) {
        delegate.remove(index + if (depth == 0) offset else 0, count)
    }

    override fun move(from: Int, to: Int, count: Int) {
        // Both ends of a move shift by the same amount, so the distance moved is unchanged.
        val shift = if (depth == 0) offset else 0
        delegate.move(from + shift, to + shift, count)
    }

    override fun insertBottomUp(index: Int, instance: N) {
        delegate.insertBottomUp(index + if (depth == 0) offset else 0, instance)
    }

    override fun insertTopDown(index: Int, instance: N) {
        delegate.insertTopDown(index + if (depth == 0) offset else 0, instance)
    }

    override fun down(node: N) {
        depth++
        delegate.down(node)
    }

    override val current: N
        get() = delegate.current

    override fun clear() {
        delegate.clear()
    }

    override fun up() {
        // An up without a matching down raises an error instead of driving depth negative.
        if (depth <= 0) {
            RuntimeErrors.raise("OffsetApplier up called with no corresponding down")
        }
        depth--
        delegate.up()
    }
}
