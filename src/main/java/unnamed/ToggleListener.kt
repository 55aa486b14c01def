/*
 * Contract for a toggle that can be reset, queried, and set with optional animation.
 */
package unnamed

interface ToggleListener {
    fun onReset()

    fun isEnabled(): Boolean

    fun applyState(
        active: Boolean,
        shouldAnimate: Boolean,
    )
}
