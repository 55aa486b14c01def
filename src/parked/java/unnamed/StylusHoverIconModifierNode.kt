/*
 * Pointer input node that reports a fixed stylus hover icon name and counts a hit only for pointer
 * types 3 and 4.
 */
package unnamed

class StylusHoverIconModifierNode(
    bm: HoverIcon,
    rp: TouchBoundsPadding?,
) : AbstractPointerInputNode(bm, rp) {

    val pointerIconName = "androidx.compose.ui.input.pointer.StylusHoverIcon"

    override val pointerIcon: Any
        get() = pointerIconName

    /**
     * Removes the host from the registry found through the local lookup; nothing happens when no
     * registry is found.
     */
    override fun applyHost(host: ExtrasHolder) {
        (KeyedLookup.lookup(this, DensityLocalsKt.localObserverRegistry) as ObserverRegistry?)?.remove(host)
    }

    override fun isPointerHit(type: Int): Boolean = type == 3 || type == 4
}
