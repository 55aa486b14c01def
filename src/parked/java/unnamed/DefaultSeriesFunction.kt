/*
 * The result depends on variant. With 0, both arguments are ignored and a new StatelessService is
 * returned. Any other variant casts the second argument to ScrollableContentState, which throws
 * ClassCastException for other types, and returns a two-element list.
 */
package unnamed

class DefaultSeriesFunction(@JvmField val variant: Int) : Function2<Any?, Any?, Any> {
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any {
        return when (variant) {
            0 -> StatelessService()
            else -> {
                // Saved as the current offset and whether the axis is vertical
                val state = second as ScrollableContentState
                listOf(
                    state.offset.floatValue(),
                    (state.orientation.value as ScrollAxis) == ScrollAxis.Vertical
                )
            }
        }
    }
}
