/*
 * A tag whose value is true only when the event bus entry for tagId holds non-empty text. A
 * missing bus, entry, value or text yields false.
 */
package unnamed

class TextTagPresence(val tagId: Int) : TagBase<Boolean>(WidgetKeys.textSetKey(tagId), TagUtils.getRefreshRate(WidgetKeys.valueKey(tagId))) {
    override fun computeValue(): Boolean {
        System.currentTimeMillis()
        val vw: TagEventBus? = ClipStateManager.instance.getEventBus();
        val nw: TagEntry? = vw?.getEntry(tagId);
        val value: TagValue? = nw?.getValue();
        val text: String? = value?.getText();
        return !(text == null || text.length == 0);
    }
}
