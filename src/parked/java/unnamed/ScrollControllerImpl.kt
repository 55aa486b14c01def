/*
 * Gates scroll and fling events on the state that stateProvider returns. With a valid state, each
 * hook stops or scrolls scrollStateHolder and asks SensorUtils.isAllowedAt, with the fixed delta,
 * whether to report true.
 */
package unnamed

class ScrollControllerImpl(
    private val stateProvider: ArgumentSupplier,
    private val scrollStateHolder: ScrollerState,
    private val delta: Long,
) : ScrollController {
    /**
     * Stops before the check, so a valid state always stops scrolling; a null state gives false.
     */
    override fun onPreFling(available: Long): Boolean {
        val state = stateProvider.invoke()
        return if (state != null && state.isValid()) {
            val it = scrollStateHolder
            it.stop()
            SensorUtils.isAllowedAt(it, delta)
        } else {
            false
        }
    }

    /**
     * Unlike onPreFling, stops only when the check passes, and a null state gives true.
     */
    override fun onPostFling(available: Long, source: ScrollScope): Boolean {
        val state = stateProvider.invoke()
        return if (state != null) {
            if (state.isValid()) {
                val it = scrollStateHolder
                if (SensorUtils.isAllowedAt(it, delta)) {
                    it.stop()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            true
        }
    }

    /**
     * Makes the same decisions as onPostFling, for scrolls.
     */
    override fun onPreScroll(available: Long): Boolean {
        val state = stateProvider.invoke()
        return if (state != null) {
            if (state.isValid()) {
                val it = scrollStateHolder
                if (SensorUtils.isAllowedAt(it, delta)) {
                    it.stop()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            true
        }
    }

    /**
     * Advances with scroll() instead of stopping; the qualified delta is the constructor value,
     * because the parameter shadows it.
     */
    override fun onPostScroll(consumed: Long, available: ScrollScope, delta: Int): Boolean {
        val state = stateProvider.invoke()
        return if (state != null && state.isValid()) {
            val it = scrollStateHolder
            it.scroll()
            SensorUtils.isAllowedAt(it, this@ScrollControllerImpl.delta)
        } else {
            false
        }
    }

    override fun reset() {
        this.scrollStateHolder.reset()
    }
}
