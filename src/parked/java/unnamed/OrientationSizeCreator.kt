/*
 * Builds a ScrollOffsetHelper from a list holding a Float at index 0 and a Boolean at index 1,
 * where true gives Vertical.
 */
package unnamed

class OrientationSizeCreator : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        (p1 as List<*>).let {
            ScrollOffsetHelper(
                (it[1] as Boolean).let { rev -> if (rev) Orientation.Vertical else Orientation.Horizontal },
                it[0] as Float
            )
        }
}
