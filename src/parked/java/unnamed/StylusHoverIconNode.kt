/*
 * On each pointer event, forwards the event to the setter read from the StylusHoverIcon
 * composition local when present; only type values 3 and 4 count as stylus hover.
 */
package unnamed

class StylusHoverIconNode(icon: PointerIconType, fallback: HoverFallback?) :
    StylusHoverBase(icon, fallback) {
    val iconKey: String = "androidx.compose.ui.input.pointer.StylusHoverIcon"

    override fun onPointerEvent(pointerEvent: DefaultHolder?) {
        val setter = CompositionLocalReads.currentValueOf(this, CompositionLocals.StylusHoverIcon) as PointerIconSetter?
        setter?.onIcon(pointerEvent)
    }

    override fun getInspectorName(): Any = iconKey
    override fun isStylusHoverIconType(i: Int): Boolean = i == 3 || i == 4
}
