/*
 * Padding whose four sides all read from one Compose state holding a PaddingSpec, which starts at
 * zero on every side.
 */
package unnamed

class MutablePaddingValues : PaddingSpec {
    private val state: MutableState3<PaddingSpec>

    init {
        state = ComposeStateFactory.stateOf(FixedPadding(0f, 0f, 0f, 0f))
    }

    override fun bottomPadding(): Float {
        return state.value.bottomPadding()
    }

    /**
     * Left and right padding pass the direction through to the held spec unchanged.
     */
    override fun leftPadding(direction: ro1): Float {
        return state.value.leftPadding(direction)
    }

    override fun rightPadding(direction: ro1): Float {
        return state.value.rightPadding(direction)
    }

    override fun topPadding(): Float {
        return state.value.topPadding()
    }
}
