/*
 * A modifier node that reports its enabled and visible flags and passes each update event to a
 * callback, which can be replaced later.
 */
package unnamed

class CallbackSetting(
    var enabled: Boolean,
    val visible: Boolean,
    var callback: (MotionEvent2) -> Unit
) : Modifier2.ModifierNode(), CallbackHolder {
    override fun isEnabled(): Boolean = enabled
    override fun isVisible(): Boolean = visible
    override fun onUpdate(event: MotionEvent2) {
        callback.invoke(event) }
}
