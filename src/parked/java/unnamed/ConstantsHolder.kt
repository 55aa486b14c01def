/*
 * Holds a lazily created value built from ExpandedStateFactory(2) and a shared
 * FlowDelayConfig(true, Unspecified).
 */
package unnamed

object ConstantsHolder {
    val lazyDefault = createLazy(ExpandedStateFactory(2))

    val defaultValue: FlowDelayConfig = FlowDelayConfig(true, ColorValues.Unspecified)

    init {
        FlowDelayConfig(false, ColorValues.Unspecified)
    }

    fun create(flags: Int): FlowDelayConfig {
        val color = ColorValues.Unspecified
        // When both checks hold, the shared instance is returned; otherwise a new config with the
        // same arguments is built.
        if (DpValues.areEqual(Float.NaN, Float.NaN) && ColorValues.areEqual(color, color)) {
            return defaultValue
        }
        return FlowDelayConfig(true, color)
    }
}
