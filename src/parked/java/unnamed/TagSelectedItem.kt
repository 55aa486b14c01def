/*
 * isPresent is true only when the event bus exists, has a listener for tagId and that listener's
 * value is non-null; any null gives false.
 */
package unnamed

class TagSelectedItem(val tagId: Int) : Condition2<Boolean>(
    WidgetKeys.valueSetKey(tagId),
    TagRegistry.getRefreshRate(WidgetKeys.valueKey(tagId))
) {
    override fun isPresent(): Boolean = ClipStateManager.eventBus?.listenerFor(tagId)?.value != null
}
