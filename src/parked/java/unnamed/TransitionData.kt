/*
 * Transition settings, all optional: null means unset, hold defaults false, effectsMap empty.
 */
package unnamed

data class TransitionData(
    val fade: lC0? = null,
    val slide: tL2? = null,
    val changeSize: HS? = null,
    val scale: wy2? = null,
    val veil: Boolean? = null,
    val hold: Boolean = false,
    val effectsMap: Map<Any, Any> = emptyMap()
)
