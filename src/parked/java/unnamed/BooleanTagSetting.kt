/*
 * Reports whether the event-bus entry for tagId is enabled; a missing bus, entry or value counts
 * as false.
 */
package unnamed

class BooleanTagSetting(private val tagId: Int): TagBase<Boolean>(
    WidgetKeys.imageSetKey(tagId),
    TagRegistry.getRefreshRate(WidgetKeys.valueKey(tagId)),
) {

    override fun evaluate(): Boolean {
        System.currentTimeMillis()

        return ClipStateManager.eventBus
            ?.find(tagId)
            ?.value
            ?.isEnabled ?: false
    }
}
