/*
 * Tag for a widget slot that is true when the slot's listener holds a non-empty title.
 */
package unnamed

class WatchfaceTitleCheck(val slot: Int) : TagBase<Boolean>(
    WidgetKeys.titleSetKey(slot),
    TagRegistry.getRefreshRate(WidgetKeys.valueKey(slot))
) {
    override fun evaluate(): Boolean {
        System.currentTimeMillis()
        // A missing bus, listener, value or title gives null, which isNullOrEmpty counts as empty,
        // so the tag is false.
        return !(ClipStateManager.getEventBus()?.listenerFor(slot)
            ?.value?.title.isNullOrEmpty())

    }
}
