/*
 * A condition named and refreshed by a tag id, whose value is the tag's current value parsed to a
 * double.
 */
package unnamed

class TagDoubleValue2(val tagId: Int) : Condition2<Double>(
    WidgetKeys.tagName(tagId),
    TagRegistry.getRefreshRate(WidgetKeys.refreshKey(tagId))
) {
    override fun getValue2(): Double {
        val currentTime = System.currentTimeMillis()
        val clipMode = ClipStateManager.INSTANCE.getClipMode()
        val tagData = clipMode?.findTag(tagId)
        // Any missing step, whether no clip mode, no tag or no value, gives 0.0.
        return tagData
            ?.getValue()
            ?.stringValue()
            ?.toDoubleValue() ?: 0.0
    }
}
